package addpet

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the add-pet screen to its implementation.
 */
@Module
abstract class MediaModule {
    @Binds
    abstract fun bindPresenter(presenter: AddPetPresenterImpl): AddPetPresenter
}
