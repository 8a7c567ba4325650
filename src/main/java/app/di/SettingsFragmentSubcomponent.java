/*
 * Dagger subcomponent that injects the notifications SettingsFragment with SettingsModule
 * bindings; Factory2 creates one for each fragment instance handed to it.
 */
package app.di;

import app.notifications.inject.SettingsFragment;
import app.notifications.inject.SettingsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {SettingsModule.class})
public
interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<SettingsFragment> {}
}
