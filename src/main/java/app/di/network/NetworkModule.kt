package app.di.network

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the order payment screen to its implementation.
 */
@Module
abstract class NetworkModule {
    @Binds
    abstract fun bindPresenter(presenter: CheckoutPayPresenterImpl): CheckoutPayPresenter
}
