/*
 * Dagger subcomponent that injects FeedbackFragment with FeedbackModule bindings; Factory2 creates
 * one for each fragment instance handed to it.
 */
package app.di;

import app.ui.feedback.FeedbackFragment;
import app.ui.feedback.FeedbackModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {FeedbackModule.class})
public
interface FeedbackFragmentSubcomponent extends AndroidInjector<FeedbackFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<FeedbackFragment> {}
}
