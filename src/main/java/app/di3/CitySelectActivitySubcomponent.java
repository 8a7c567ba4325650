/*
 * Declares a Dagger subcomponent that injects a CitySelectActivity and adds CityModule's bindings
 * to those from its parent and the activity instance.
 */
package app.di3;

import app.ui.city.CityModule;

import com.zaldanix.lapy.ui.cities.CitySelectActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = CityModule.class)
public interface CitySelectActivitySubcomponent extends AndroidInjector<CitySelectActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<CitySelectActivity> {}
}
