/*
 * Dagger subcomponent that injects the app.checkout3 CheckoutFragment with ToolsModule bindings;
 * Factory2 creates one for each fragment instance.
 */
package app.di;

import app.checkout3.CheckoutFragment;
import app.checkout3.ToolsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ToolsModule.class})
public
interface CheckoutFragmentSubcomponent extends AndroidInjector<CheckoutFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<CheckoutFragment> {}
}
