/*
 * Declares a Dagger subcomponent that injects a LoginActivity and adds AuthModule's bindings to
 * those from its parent and the activity instance.
 */
package app.di3;

import app.auth2.AuthModule;

import com.zaldanix.lapy.ui.login.LoginActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = AuthModule.class)
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<LoginActivity> {}
}
