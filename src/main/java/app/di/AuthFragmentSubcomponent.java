/*
 * Dagger subcomponent that injects AuthFragment with FirstDaggerModule bindings; Factory2 creates
 * one for each fragment instance to inject.
 */
package app.di;

import app.auth.AuthFragment;
import app.auth.FirstDaggerModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {FirstDaggerModule.class})
public
interface AuthFragmentSubcomponent extends AndroidInjector<AuthFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<AuthFragment> {}
}
