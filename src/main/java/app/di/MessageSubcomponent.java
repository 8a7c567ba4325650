/*
 * Dagger subcomponent for StoreFragment with no modules of its own, so every dependency must come
 * from the parent component.
 */
package app.di;

import app.ui.store.StoreFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface MessageSubcomponent extends AndroidInjector<StoreFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StoreFragment>
    {
    }
}
