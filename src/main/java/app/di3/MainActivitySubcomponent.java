/*
 * Declares a Dagger subcomponent that injects a MainActivity and adds AppDaggerModule's bindings
 * to those from its parent and the activity instance.
 */
package app.di3;

import app.di.AppDaggerModule;

import com.zaldanix.lapy.ui.main.MainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = AppDaggerModule.class)
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<MainActivity> {}
}
