/*
 * Dagger subcomponent that injects StampsFragment with StampsModule bindings; Factory2 creates one
 * for each fragment instance to inject.
 */
package app.di;

import app.stamps.StampsFragment;
import app.stamps.StampsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {StampsModule.class})
public
interface StampsFragmentSubcomponent extends AndroidInjector<StampsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<StampsFragment> {}
}
