package app.di.navigation

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the shops list screen to its implementation.
 */
@Module
abstract class NavigationModule {
    @Binds
    abstract fun bindPresenter(presenter: ShopsPresenterImpl): ShopsPresenter
}
