package app.profile2

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the edit-info screen to its implementation.
 */
@Module
abstract class EditInfoModule {
    @Binds
    abstract fun bindPresenter(presenter: ProfilePresenter): AuthPresenter
}
