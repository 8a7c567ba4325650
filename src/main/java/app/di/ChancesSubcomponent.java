/*
 * Dagger subcomponent that injects a ProfileFragment using ExtrasModule and parent bindings; its
 * Factory creates the injector per fragment instance.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.profile.ExtrasModule;
import app.profile.ProfileFragment;

@Subcomponent(modules = {ExtrasModule.class})
public interface ChancesSubcomponent extends AndroidInjector<ProfileFragment>
{
    
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ProfileFragment>
    {
        
    }
    
}
