/*
 * Dagger subcomponent that injects DnsMapFragment with app.dns.map's InjectionModule bindings;
 * Factory2 creates one for each fragment instance.
 */
package app.di;

import app.dns.map.DnsMapFragment;
import app.dns.map.InjectionModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {InjectionModule.class})
public
interface DnsMapFragmentSubcomponent extends AndroidInjector<DnsMapFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<DnsMapFragment> {}
}
