/*
 * Dagger subcomponent that injects TagProductListFragment with PresenterModule bindings plus its
 * parent's; Factory2 creates one for each fragment instance it injects.
 */
package app.di;

import app.di.presenter.PresenterModule;
import app.di.presenter.TagProductListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterModule.class})
public
interface TagProductListFragmentSubcomponent extends AndroidInjector<TagProductListFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<TagProductListFragment> {}
}
