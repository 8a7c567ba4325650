/*
 * Dagger subcomponent that injects app.ui.brands' BrandsFragment with BrandsModule bindings;
 * Factory2 creates one for each fragment instance injected.
 */
package app.di;

import app.ui.brands.BrandsFragment;
import app.ui.brands.BrandsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {BrandsModule.class})
public
interface BrandsFragmentSubcomponent extends AndroidInjector<BrandsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<BrandsFragment> {}
}
