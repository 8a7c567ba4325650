/*
 * Dagger subcomponent for MyOrdersRootFragment that installs no modules, so it injects only
 * bindings inherited from its parent.
 */
package app.di;

import app.orders.MyOrdersRootFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public
interface MyOrdersRootFragmentSubcomponent extends AndroidInjector<MyOrdersRootFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<MyOrdersRootFragment> {}
}
