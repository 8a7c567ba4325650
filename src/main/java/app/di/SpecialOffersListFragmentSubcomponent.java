/*
 * Dagger subcomponent that injects SpecialOffersListFragment with the di package's InjectionModule
 * bindings; Factory2 creates one for each fragment instance.
 */
package app.di;

import di.InjectionModule;
import di.SpecialOffersListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {InjectionModule.class})
public
interface SpecialOffersListFragmentSubcomponent extends AndroidInjector<SpecialOffersListFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<SpecialOffersListFragment> {}
}
