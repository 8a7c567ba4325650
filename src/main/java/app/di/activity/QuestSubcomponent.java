/*
 * Dagger subcomponent that injects a ScanQuestFragment with AppModule bindings; its nested factory
 * is the entry point Android injection uses to build it.
 */
package app.di.activity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import app.di4.AppModule;
import app.di4.ScanQuestFragment;

@Subcomponent(modules = {AppModule.class})
public interface QuestSubcomponent extends AndroidInjector<ScanQuestFragment> {

    @Subcomponent.Factory
    interface QuestSubcomponentFactory extends AndroidInjector.Factory<ScanQuestFragment> {

    }
}
