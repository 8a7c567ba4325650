package app.di;

import app.di.network2.NetworkModule;
import app.di.network2.ShopListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses app.di.network2.NetworkModule, not the NetworkModule from package app.di.network that
 * BannerSubcomponent uses.
 */
@Subcomponent(modules = {NetworkModule.class})
public interface OfferSubcomponent extends AndroidInjector<ShopListFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopListFragment>
    {
    }
}
