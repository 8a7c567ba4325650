package app.di;

import app.seldenex.SeldeNexFragment;
import app.seldenex.SeldeNexModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects SeldeNexFragment with SeldeNexModule bindings, one subcomponent per fragment instance.
 */
@Subcomponent(modules = {SeldeNexModule.class})
public
interface SeldeNexFragmentSubcomponent extends AndroidInjector<SeldeNexFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<SeldeNexFragment> {}
}
