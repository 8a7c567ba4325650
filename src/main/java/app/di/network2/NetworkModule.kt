package app.di.network2

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the shops-with-product screen to its implementation.
 */
@Module
abstract class NetworkModule {
    @Binds
    abstract fun bindPresenter(presenter: ShopListPresenterImpl): ShopListPresenter
}
