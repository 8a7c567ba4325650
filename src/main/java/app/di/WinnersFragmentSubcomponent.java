/*
 * Dagger subcomponent that injects WinnersFragment with WinnersModule bindings; Factory2 creates
 * one for each fragment instance to inject.
 */
package app.di;

import winners.WinnersFragment;
import winners.WinnersModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {WinnersModule.class})
public
interface WinnersFragmentSubcomponent extends AndroidInjector<WinnersFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<WinnersFragment> {}
}
