/*
 * Dagger subcomponent that injects WebPageFragment with WebPageModule bindings; Factory2 creates
 * one for each fragment instance handed to it.
 */
package app.di;

import app.webpage.WebPageFragment;
import app.webpage.WebPageModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {WebPageModule.class})
public
interface WebPageFragmentSubcomponent extends AndroidInjector<WebPageFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<WebPageFragment> {}
}
