package app.di.presenter

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the tag product list to its implementation.
 */
@Module
abstract class PresenterModule {
    @Binds
    abstract fun bindPresenter(presenter: TagProductPresenterImpl): BannerPresenter
}
