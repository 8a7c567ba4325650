package app.di;

import app.di.network.CheckoutPayFragment;
import network.NetworkModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses network.NetworkModule; OfferSubcomponent uses a different NetworkModule from package
 * shoplist.
 */
@Subcomponent(modules = {NetworkModule.class})
public interface BannerSubcomponent extends AndroidInjector<CheckoutPayFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutPayFragment>
    {
    }
}
