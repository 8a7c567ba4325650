/*
 * Dagger subcomponent that injects the ActionsFragment from the actions package with that
 * package's ActionsModule; Factory2 creates one per instance.
 */
package app.di;

import actions.ActionsFragment;
import actions.ActionsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ActionsModule.class})
public
interface ActionsFragmentSubcomponent extends AndroidInjector<ActionsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<ActionsFragment> {}
}
