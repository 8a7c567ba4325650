package app.di;

import app.di.core.CheckoutDobrolapFragment;
import app.di.core.CoreModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * CheckoutDobrolapFragment is injected with CoreModule bindings and whatever the parent component
 * exposes.
 */
@Subcomponent(modules = {CoreModule.class})
public interface GiftSubcomponent extends AndroidInjector<CheckoutDobrolapFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutDobrolapFragment>
    {
    }
}
