/*
 * Dagger subcomponent that injects LogoutFragment with LogoutModule bindings; Factory2 creates one
 * for each fragment instance to inject.
 */
package app.di;

import app.ui.LogoutFragment;
import app.ui.LogoutModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {LogoutModule.class})
public
interface LogoutFragmentSubcomponent extends AndroidInjector<LogoutFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<LogoutFragment> {}
}
