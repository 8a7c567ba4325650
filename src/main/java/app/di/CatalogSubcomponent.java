/*
 * Dagger subcomponent that injects a ChancesFragment using ChancesDaggerModule and parent
 * bindings; its Factory creates the injector per fragment instance.
 */
package app.di;

import app.chances.ChancesDaggerModule;
import app.chances.ChancesFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {ChancesDaggerModule.class})
public interface CatalogSubcomponent extends AndroidInjector<ChancesFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChancesFragment>
    {
        
    }
    
}
