/*
 * Declares a Dagger subcomponent that injects a QuestActivity and adds ActivityModule's bindings
 * to those from its parent and the activity instance.
 */
package app.di3;

import app.di.activity.ActivityModule;

import com.zaldanix.lapy.ui.quest.QuestActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = ActivityModule.class)
public interface QuestActivitySubcomponent extends AndroidInjector<QuestActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<QuestActivity> {}
}
