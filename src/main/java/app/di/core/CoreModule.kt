package app.di.core

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the shelter choice screen to its implementation.
 */
@Module
abstract class CoreModule {
    @Binds
    abstract fun bindPresenter(presenter: ShelterPresenterImpl): ShelterPresenter
}
