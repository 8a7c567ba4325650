/*
 * Declares a Dagger subcomponent with no modules that injects a PromoBannerActivity from its
 * parent's bindings and the activity instance.
 */
package app.di3;

import com.zaldanix.lapy.ui.info.promo_banner.PromoBannerActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PromoBannerActivitySubcomponent extends AndroidInjector<PromoBannerActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<PromoBannerActivity> {}
}
