package app.di;

import app.catalog3.CatalogFragment;
import app.catalog3.CatalogModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This CatalogFragment comes from package app.catalog3, a different class from the one
 * ProfileSubcomponent injects.
 */
@Subcomponent(modules = {CatalogModule.class})
public interface OrdersSubcomponent extends AndroidInjector<CatalogFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CatalogFragment>
    {
        
    }
    
}
