package app.di.storage

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the pick-up store screen to its implementation.
 */
@Module
abstract class StorageModule {
    @Binds
    abstract fun bindPresenter(presenter: ShopsByOrderPresenterImpl): ShopsByOrderPresenter
}
