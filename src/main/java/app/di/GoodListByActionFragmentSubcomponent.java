/*
 * Dagger subcomponent that injects GoodListByActionFragment with ServicesModule bindings plus its
 * parent's; Factory2 creates one for each fragment instance injected.
 */
package app.di;

import app.catalog2.GoodListByActionFragment;
import app.catalog2.ServicesModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ServicesModule.class})
public
interface GoodListByActionFragmentSubcomponent extends AndroidInjector<GoodListByActionFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<GoodListByActionFragment> {}
}
