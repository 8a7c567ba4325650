package newfeatures

import dagger.Binds
import dagger.Module

/**
 * New-features screen bindings, installed in NewFeaturesActivity's subcomponent.
 */
@Module
abstract class PresenterModule {

    @Binds
    abstract fun bindPresenter(presenter: OnboardingPresenterImpl): OnboardingPresenter
}
