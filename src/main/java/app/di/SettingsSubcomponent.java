/*
 * Dagger subcomponent for CheckoutStoreFragment that declares no modules, so all its bindings come
 * from the parent component.
 */
package app.di;

import app.checkout2.CheckoutStoreFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface SettingsSubcomponent extends AndroidInjector<CheckoutStoreFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutStoreFragment>
    {
    }
}
