package app.di;

import app.di.navigation.NavigationModule;
import app.di.navigation.ShopsListRootFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects ShopsListRootFragment using NavigationModule bindings; Factory2 builds one per instance.
 */
@Subcomponent(modules = {NavigationModule.class})
public
interface ShopsListFragmentSubcomponent extends AndroidInjector<ShopsListRootFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<ShopsListRootFragment> {}
}
