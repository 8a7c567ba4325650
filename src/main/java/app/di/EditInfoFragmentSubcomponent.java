/*
 * Dagger subcomponent that injects EditInfoFragment with EditInfoModule bindings; Factory2 creates
 * one for each fragment instance handed to it.
 */
package app.di;

import app.profile2.EditInfoFragment;
import app.profile2.EditInfoModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {EditInfoModule.class})
public
interface EditInfoFragmentSubcomponent extends AndroidInjector<EditInfoFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<EditInfoFragment> {}
}
