package app.di

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the main activity to its implementation.
 */
@Module
abstract class AppDaggerModule {
    @Binds
    abstract fun bindPresenter(presenter: MainPresenter): MainPresenterContract
}
