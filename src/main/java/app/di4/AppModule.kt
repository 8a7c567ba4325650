package app.di4

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the quest scan screen to its implementation.
 */
@Module
abstract class AppModule {
    @Binds
    abstract fun bindPresenter(presenter: ScanQuestPresenterImpl): ScanQuestPresenter
}
