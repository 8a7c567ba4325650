package app.di3;

import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * No modules, so SeldeNexActivity sees only parent bindings plus its own instance.
 */
@Subcomponent
public interface SeldeNexActivitySubcomponent extends AndroidInjector<SeldeNexActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<SeldeNexActivity> {}
}
