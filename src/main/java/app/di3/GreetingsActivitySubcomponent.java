/*
 * Declares a Dagger subcomponent with no modules that injects a GreetingsActivity from its
 * parent's bindings plus the activity instance given to its factory.
 */
package app.di3;

import com.zaldanix.lapy.ui.greetings.GreetingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GreetingsActivitySubcomponent extends AndroidInjector<GreetingsActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<GreetingsActivity> {}
}
