package app.sendemail.injection

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the change-email dialog to its implementation.
 */
@Module
abstract class EmailModule {
    @Binds
    abstract fun bindPresenter(presenter: EmailPresenterImpl): EmailPresenter
}
