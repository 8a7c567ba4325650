/*
 * Dagger subcomponent that injects CallbackFragment with CallbackModule bindings; Factory2 creates
 * one for each fragment instance handed to it.
 */
package app.di;

import app.callback.CallbackFragment;
import app.callback.CallbackModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {CallbackModule.class})
public
interface CallbackFragmentSubcomponent extends AndroidInjector<CallbackFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<CallbackFragment> {}
}
