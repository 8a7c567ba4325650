/*
 * Dagger subcomponent that injects HomeFragment with AdapterBindingModule bindings; Factory2
 * creates one for each fragment instance handed to it.
 */
package app.di;

import app.home.AdapterBindingModule;
import app.home.HomeFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {AdapterBindingModule.class})
public
interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<HomeFragment> {}
}
