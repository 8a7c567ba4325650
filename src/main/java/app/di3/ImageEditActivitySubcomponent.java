/*
 * Declares a Dagger subcomponent with no modules that injects an ImageEditActivity from its
 * parent's bindings and the bound instance.
 */
package app.di3;

import com.zaldanix.lapy.ui.ImageEditActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ImageEditActivitySubcomponent extends AndroidInjector<ImageEditActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<ImageEditActivity> {}
}
