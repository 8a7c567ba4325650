package app.di;

import catalog.AppModule;
import catalog.CatalogFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses catalog.AppModule; PaymentSubcomponent uses a different AppModule from package delivery.
 */
@Subcomponent(modules = {AppModule.class})
public interface ProfileSubcomponent extends AndroidInjector<CatalogFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CatalogFragment>
    {
        
    }
    
}
