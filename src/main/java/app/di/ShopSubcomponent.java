/*
 * Dagger subcomponent injecting a SearchFragment with AppDiModule and parent bindings, built
 * through its nested Factory.
 */
package app.di;

import app.di5.AppDiModule;
import app.di5.SearchFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {AppDiModule.class})
public interface ShopSubcomponent extends AndroidInjector<SearchFragment>
{

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment>
    {
    }
}
