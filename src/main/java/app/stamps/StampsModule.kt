package app.stamps

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the stamps screen to its implementation.
 */
@Module
abstract class StampsModule {
    @Binds
    abstract fun bindPresenter(presenter: StampsPresenterImpl): StampsPresenter
}
