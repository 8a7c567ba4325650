package app.di.userpoll

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the user poll screen to its implementation.
 */
@Module
abstract class RegistrationDaggerModule {
    @Binds
    abstract fun bindPresenter(presenter: RegistrationPresenterImpl): RegistrationPresenter
}
