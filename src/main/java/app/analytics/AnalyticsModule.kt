package app.analytics

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the e-mail verification activity to its implementation.
 */
@Module
abstract class AnalyticsModule {
    @Binds
    abstract fun bindPresenter(presenter: LoginPresenterImpl): LoginPresenter
}
