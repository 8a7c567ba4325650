package app.di.activity

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the quest activity to its implementation.
 */
@Module
abstract class ActivityModule {
    @Binds
    abstract fun bindPresenter(presenter: QuestPresenter): QuestPresenterContract
}
