/*
 * Lets Dagger provide OnboardingPresenterImpl wherever an OnboardingPresenter is injected.
 */
package app.onboarding

import dagger.Binds
import dagger.Module

@Module
abstract class OnboardingModule {

    @Binds
    abstract fun bindPresenter(presenter: OnboardingPresenterImpl): OnboardingPresenter
}
