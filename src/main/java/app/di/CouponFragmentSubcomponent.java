/*
 * Dagger subcomponent that injects CouponFragment with PresentationModule bindings; Factory2
 * creates one for each fragment instance handed to it.
 */
package app.di;

import app.di.presentation.CouponFragment;
import app.di.presentation.PresentationModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresentationModule.class})
public
interface CouponFragmentSubcomponent extends AndroidInjector<CouponFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<CouponFragment> {}
}
