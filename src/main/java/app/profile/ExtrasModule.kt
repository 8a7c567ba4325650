package app.profile

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the profile screen to its implementation.
 */
@Module
abstract class ExtrasModule {
    @Binds
    abstract fun bindPresenter(presenter: ProfilePresenterImpl): ProfilePresenter
}
