/*
 * Dagger subcomponent that injects GoodsListFragment with GoodsModule bindings; Factory2 creates
 * one for each fragment instance handed to it.
 */
package app.di;

import app.goods.GoodsListFragment;
import app.goods.GoodsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {GoodsModule.class})
public
interface GoodsListFragmentSubcomponent extends AndroidInjector<GoodsListFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<GoodsListFragment> {}
}
