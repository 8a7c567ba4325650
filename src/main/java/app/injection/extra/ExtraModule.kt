package app.injection.extra

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the top-10 goods screen to its implementation.
 */
@Module
abstract class ExtraModule {
    @Binds
    abstract fun bindPresenter(presenter: Top10PresenterImpl): Top10Presenter
}
