/*
 * Dagger subcomponent that injects FiltersFragment with FilterModule bindings; Factory2 creates
 * one for each fragment instance handed to it.
 */
package app.di;

import app.catalog.filters.FilterModule;
import app.catalog.filters.FiltersFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {FilterModule.class})
public
interface FiltersFragmentSubcomponent extends AndroidInjector<FiltersFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<FiltersFragment> {}
}
