package app.di;

import app.catalog.AppModule;
import app.catalog.CatalogFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses app.catalog.AppModule; PaymentSubcomponent uses a different AppModule from package app.di6.
 */
@Subcomponent(modules = {AppModule.class})
public interface ProfileSubcomponent extends AndroidInjector<CatalogFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CatalogFragment>
    {
        
    }
    
}
