package app.di;

import app.di.network.CheckoutPayFragment;
import app.di.network.NetworkModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses app.di.network.NetworkModule; OfferSubcomponent uses a different NetworkModule from package
 * app.di.network2.
 */
@Subcomponent(modules = {NetworkModule.class})
public interface BannerSubcomponent extends AndroidInjector<CheckoutPayFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutPayFragment>
    {
    }
}
