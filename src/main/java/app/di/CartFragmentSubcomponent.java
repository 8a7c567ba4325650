/*
 * Dagger subcomponent that injects CartFragment with WiringModule bindings; Factory2 creates one
 * for each fragment instance to inject.
 */
package app.di;

import app.cart.CartFragment;
import app.cart.WiringModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {WiringModule.class})
public
interface CartFragmentSubcomponent extends AndroidInjector<CartFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<CartFragment> {}
}
