/*
 * Declares a Dagger subcomponent that injects an OnboardingActivity and adds OnboardingModule's
 * bindings to those from its parent and the activity instance.
 */
package app.di3;

import app.onboarding.OnboardingModule;

import com.zaldanix.lapy.ui.onboarding.OnboardingActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = OnboardingModule.class)
public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<OnboardingActivity> {}
}
