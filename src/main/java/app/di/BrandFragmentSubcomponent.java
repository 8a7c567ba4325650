/*
 * Dagger subcomponent that injects BrandFragment with BrandModule bindings; Factory2 creates one
 * for each fragment instance to inject.
 */
package app.di;

import app.brand.BrandFragment;
import app.brand.BrandModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {BrandModule.class})
public
interface BrandFragmentSubcomponent extends AndroidInjector<BrandFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<BrandFragment> {}
}
