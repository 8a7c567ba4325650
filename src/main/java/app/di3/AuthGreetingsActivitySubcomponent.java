/*
 * Declares a Dagger subcomponent with no modules that injects an AuthGreetingsActivity from its
 * parent's bindings plus the activity instance passed to its factory.
 */
package app.di3;

import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AuthGreetingsActivitySubcomponent extends AndroidInjector<AuthGreetingsActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<AuthGreetingsActivity> {}
}
