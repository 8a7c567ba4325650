/*
 * Dagger subcomponent that injects Top10Fragment with ExtraModule bindings; Factory2 creates one
 * for each fragment instance handed to it.
 */
package app.di;

import app.injection.extra.ExtraModule;
import app.injection.extra.Top10Fragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ExtraModule.class})
public
interface Top10FragmentSubcomponent extends AndroidInjector<Top10Fragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<Top10Fragment> {}
}
