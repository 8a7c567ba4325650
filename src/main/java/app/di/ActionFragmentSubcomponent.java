/*
 * Dagger subcomponent that injects app.action's ActionsFragment with ActionsModule bindings;
 * Factory2 creates one for each fragment instance.
 */
package app.di;

import app.action.ActionsFragment;
import app.action.ActionsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ActionsModule.class})
public
interface ActionFragmentSubcomponent extends AndroidInjector<ActionsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<ActionsFragment> {}
}
