package app.auth

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the login screen to its implementation.
 */
@Module
abstract class FirstDaggerModule {
    @Binds
    abstract fun bindPresenter(presenter: AuthPresenter2): AuthPresenter
}
