/*
 * Dagger subcomponent that injects AddPetFragment with MediaModule bindings; Factory2 builds one
 * for each fragment instance passed in.
 */
package app.di;

import addpet.AddPetFragment;
import addpet.MediaModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {MediaModule.class})
public
interface AddPetFragmentSubcomponent extends AndroidInjector<AddPetFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<AddPetFragment> {}
}
