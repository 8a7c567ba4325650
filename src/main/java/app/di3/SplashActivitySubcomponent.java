/*
 * Declares a Dagger subcomponent with no modules that injects a SplashActivity from its parent's
 * bindings and the activity instance.
 */
package app.di3;

import com.zaldanix.lapy.ui.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<SplashActivity> {}
}
