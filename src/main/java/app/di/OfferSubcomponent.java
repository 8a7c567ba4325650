package app.di;

import shoplist.NetworkModule;
import app.di.network2.ShopListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses shoplist.NetworkModule, not the NetworkModule from package network that BannerSubcomponent
 * uses.
 */
@Subcomponent(modules = {NetworkModule.class})
public interface OfferSubcomponent extends AndroidInjector<ShopListFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopListFragment>
    {
    }
}
