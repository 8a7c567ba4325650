/*
 * Dagger subcomponent that injects ShopListByOrderFragment with StorageModule bindings plus its
 * parent's; Factory2 creates one for each fragment instance injected.
 */
package app.di;

import app.di.storage.ShopListByOrderFragment;
import app.di.storage.StorageModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {StorageModule.class})
public
interface ShopListByOrderFragmentSubcomponent extends AndroidInjector<ShopListByOrderFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<ShopListByOrderFragment> {}
}
