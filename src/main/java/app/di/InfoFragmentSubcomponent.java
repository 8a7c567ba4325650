/*
 * Dagger subcomponent that injects InfoFragment with InfoModule bindings; Factory2 creates one for
 * each fragment instance to inject.
 */
package app.di;

import app.info.InfoFragment;
import app.info.InfoModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {InfoModule.class})
public
interface InfoFragmentSubcomponent extends AndroidInjector<InfoFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<InfoFragment> {}
}
