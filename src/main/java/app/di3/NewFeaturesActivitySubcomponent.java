/*
 * Declares a Dagger subcomponent that injects a NewFeaturesActivity and adds the PresenterModule
 * from the newfeatures package to its parent's bindings and the bound activity.
 */
package app.di3;

import newfeatures.PresenterModule;

import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterModule.class)
public interface NewFeaturesActivitySubcomponent extends AndroidInjector<NewFeaturesActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<NewFeaturesActivity> {}
}
