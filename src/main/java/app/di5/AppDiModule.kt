package app.di5

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the search screen to its implementation.
 */
@Module
abstract class AppDiModule {
    @Binds
    abstract fun bindPresenter(presenter: SearchPresenterImpl): SearchPresenter
}
