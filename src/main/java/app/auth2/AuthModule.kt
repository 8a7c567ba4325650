package app.auth2

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the login activity to its implementation.
 */
@Module
abstract class AuthModule {
    @Binds
    abstract fun bindPresenter(presenter: RouterPresenterImpl): RouterPresenter
}
