/*
 * Dagger subcomponent that injects DnsHomeFragment with AppModule bindings; Factory2 creates one
 * for each fragment instance to inject.
 */
package app.di;

import app.di7.AppModule;
import app.di7.DnsHomeFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {AppModule.class})
public
interface DnsHomeFragmentSubcomponent extends AndroidInjector<DnsHomeFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<DnsHomeFragment> {}
}
