/*
 * Dagger subcomponent that injects a PurchasesFragment using SupportModule and parent-component
 * bindings; its Factory creates the injector per fragment instance.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.injection.support.PurchasesFragment;
import app.injection.support.SupportModule;

@Subcomponent(modules = {SupportModule.class})
public interface DeliverySubcomponent extends AndroidInjector<PurchasesFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PurchasesFragment>
    {
        
    }
    
}
