/*
 * Dagger subcomponent that injects ProductCardFragment with MiscModule bindings plus its parent's;
 * Factory2 creates one for each fragment instance injected.
 */
package app.di;

import app.injection.misc.MiscModule;
import app.injection.misc.ProductCardFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {MiscModule.class})
public
interface ProductCardFragmentSubcomponent extends AndroidInjector<ProductCardFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<ProductCardFragment> {}
}
