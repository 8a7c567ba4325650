/*
 * Dagger subcomponent that injects ui.myorders' MyOrdersFragment with OrdersModule bindings;
 * Factory2 creates one for each fragment instance.
 */
package app.di;

import ui.myorders.MyOrdersFragment;
import ui.myorders.OrdersModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {OrdersModule.class})
public
interface MyOrdersFragmentSubcomponent extends AndroidInjector<MyOrdersFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<MyOrdersFragment> {}
}
