package app.di;

import app.di.navigation.NavigationModule;
import app.di.navigation.ShopsListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects ShopsListFragment using NavigationModule bindings; Factory2 builds one per instance.
 */
@Subcomponent(modules = {NavigationModule.class})
public
interface ShopsListFragmentSubcomponent extends AndroidInjector<ShopsListFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<ShopsListFragment> {}
}
