/*
 * Dagger subcomponent that injects CouponsFragment with UiModule bindings; Factory2 creates one
 * for each fragment instance to inject.
 */
package app.di;

import app.coupons.CouponsFragment;
import app.coupons.UiModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {UiModule.class})
public
interface CouponsFragmentSubcomponent extends AndroidInjector<CouponsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<CouponsFragment> {}
}
