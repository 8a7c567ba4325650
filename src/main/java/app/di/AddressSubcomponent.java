/*
 * Dagger subcomponent that injects a CatalogPetFragment with AddressModule bindings plus the
 * parent's; its Factory builds one injector per fragment instance.
 */
package app.di;

import app.catalog4.AddressModule;
import app.catalog4.CatalogPetFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {AddressModule.class})
public interface AddressSubcomponent extends AndroidInjector<CatalogPetFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CatalogPetFragment>
    {
        
    }
    
}
