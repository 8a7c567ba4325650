/*
 * Declares a Dagger subcomponent that injects an InfoActivity and adds the NetworkModule from
 * app.di.network3 to its parent's bindings and the activity instance.
 */
package app.di3;

import app.di.network3.NetworkModule;

import com.zaldanix.lapy.ui.info.info_activity.InfoActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = NetworkModule.class)
public interface InfoActivitySubcomponent extends AndroidInjector<InfoActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<InfoActivity> {}
}
