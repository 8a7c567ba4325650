/*
 * Dagger subcomponent that injects OrderDetailsFragment with BaseModule bindings plus its
 * parent's; Factory2 creates one for each fragment instance injected.
 */
package app.di;

import app.injection.base.BaseModule;
import app.injection.base.OrderDetailsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {BaseModule.class})
public
interface OrderDetailsFragmentSubcomponent extends AndroidInjector<OrderDetailsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<OrderDetailsFragment> {}
}
