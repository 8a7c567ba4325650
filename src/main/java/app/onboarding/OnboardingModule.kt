package app.onboarding

import dagger.Module

@Module
abstract class OnboardingModule {
}
