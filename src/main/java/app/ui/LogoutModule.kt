package app.ui

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the logout screen to its implementation.
 */
@Module
abstract class LogoutModule {
    @Binds
    abstract fun bindPresenter(presenter: MenuPresenter): LogoutPresenter
}
