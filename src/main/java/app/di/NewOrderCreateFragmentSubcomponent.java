/*
 * Dagger subcomponent that injects NewOrderCreateFragment with CoreBindingModule bindings plus its
 * parent's; Factory2 creates one for each fragment instance injected.
 */
package app.di;

import app.checkout.order.CoreBindingModule;
import app.checkout.order.NewOrderCreateFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {CoreBindingModule.class})
public
interface NewOrderCreateFragmentSubcomponent extends AndroidInjector<NewOrderCreateFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<NewOrderCreateFragment> {}
}
