/*
 * Dagger subcomponent that injects BaseUrlFragment with ExtrasModule bindings; Factory2 creates
 * one for each fragment instance to inject.
 */
package app.di;

import app.ui.BaseUrlFragment;
import app.ui.ExtrasModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ExtrasModule.class})
public
interface BaseUrlFragmentSubcomponent extends AndroidInjector<BaseUrlFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<BaseUrlFragment> {}
}
