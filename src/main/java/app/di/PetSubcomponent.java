/*
 * Dagger subcomponent that injects a RegistrationFragment using RegistrationDaggerModule and
 * parent bindings; its nested Factory creates the injector for each fragment instance.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.userpoll.RegistrationDaggerModule;
import app.di.userpoll.RegistrationFragment;

@Subcomponent(modules = {RegistrationDaggerModule.class})
public interface PetSubcomponent extends AndroidInjector<RegistrationFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<RegistrationFragment>
    {
        
    }
    
}
