/*
 * Declares a Dagger subcomponent with no modules that injects a ChangeSeldeNexActivity, using its
 * parent's bindings and the activity instance handed to the factory.
 */
package app.di3;

import com.zaldanix.lapy.ui.seldenex_change.ChangeSeldeNexActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ChangeSeldeNexActivitySubcomponent extends AndroidInjector<ChangeSeldeNexActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<ChangeSeldeNexActivity> {}
}
