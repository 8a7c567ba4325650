/*
 * Dagger subcomponent that injects a FeedbackFragment with bindings from FeedbackModule and is
 * created through its AndroidInjector factory.
 */
package app.auth2;

import app.ui.feedback.FeedbackFragment;
import app.ui.feedback.FeedbackModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = FeedbackModule.class)
public interface ScreenSubcomponent extends AndroidInjector<FeedbackFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeedbackFragment> {
    }

}
