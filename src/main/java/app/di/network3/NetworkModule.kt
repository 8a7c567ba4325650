package app.di.network3

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the info activity to its implementation.
 */
@Module
abstract class NetworkModule {
    @Binds
    abstract fun bindPresenter(presenter: InfoPresenterImpl): InfoPresenter
}
