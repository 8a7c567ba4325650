/*
 * Declares a Dagger subcomponent with no modules that injects a FullScreenPhotoActivity from its
 * parent's bindings and the activity instance.
 */
package app.di3;

import com.zaldanix.lapy.ui.FullScreenPhotoActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FullScreenPhotoActivitySubcomponent extends AndroidInjector<FullScreenPhotoActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<FullScreenPhotoActivity> {}
}
