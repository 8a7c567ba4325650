package app.injection.base

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the order details screen to its implementation.
 */
@Module
abstract class BaseModule {
    @Binds
    abstract fun bindPresenter(presenter: OrderItemPresenterImpl): OrderDetailsPresenter
}
