/*
 * Dagger subcomponent injecting a RulesFragment from InfoModule and parent bindings, created
 * through its nested Factory.
 */
package app.di;

import app.chances.RulesFragment;
import app.info.InfoModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {InfoModule.class})
public interface BonusSubcomponent extends AndroidInjector<RulesFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RulesFragment>
    {
    }
}
