package app.checkout.order

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the new order screen to its implementation.
 */
@Module
abstract class CoreBindingModule {
    @Binds
    abstract fun bindPresenter(presenter: NewOrderPresenter): OrderCreatePresenter
}
