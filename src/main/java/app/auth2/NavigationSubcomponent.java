/*
 * Dagger subcomponent that injects an AuthFragment with bindings from FirstDaggerModule and is
 * created through its AndroidInjector factory.
 */
package app.auth2;

import app.auth.AuthFragment;
import app.auth.FirstDaggerModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = FirstDaggerModule.class)
public interface NavigationSubcomponent extends AndroidInjector<AuthFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthFragment> {
    }

}
