package app.di;

import core.CheckoutFragment;
import app.di.core.CoreModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * CheckoutFragment is injected with CoreModule bindings and whatever the parent component exposes.
 */
@Subcomponent(modules = {CoreModule.class})
public interface GiftSubcomponent extends AndroidInjector<CheckoutFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutFragment>
    {
    }
}
