package app.di.second

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the my-pets screen to its implementation.
 */
@Module
abstract class SecondDaggerModule {
    @Binds
    abstract fun bindPresenter(presenter: MyPetsPresenter): PetListContract
}
