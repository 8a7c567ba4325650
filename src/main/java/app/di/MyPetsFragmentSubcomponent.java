/*
 * Dagger subcomponent that injects MyPetsFragment with SecondDaggerModule bindings; Factory2
 * creates one for each fragment instance handed to it.
 */
package app.di;

import app.di.second.MyPetsFragment;
import app.di.second.SecondDaggerModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {SecondDaggerModule.class})
public
interface MyPetsFragmentSubcomponent extends AndroidInjector<MyPetsFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<MyPetsFragment> {}
}
