package app.storage

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the phone verification activity to its implementation.
 */
@Module
abstract class StorageModule {
    @Binds
    abstract fun bindPresenter(presenter: ContactPresenterImpl): ContactPresenter
}
