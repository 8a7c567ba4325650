/*
 * Dagger subcomponent that injects FiltersFragment2 with FiltersModule bindings, which is distinct
 * from FilterModule; Factory2 creates one per fragment instance.
 */
package app.di;

import app.catalog.filters.FiltersFragment2;
import app.catalog.filters.FiltersModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {FiltersModule.class})
public
interface FiltersFragment2Subcomponent extends AndroidInjector<FiltersFragment2>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<FiltersFragment2> {}
}
