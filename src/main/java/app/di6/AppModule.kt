package app.di6

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the delivery address choice screen to its implementation.
 */
@Module
abstract class AppModule {
    @Binds
    abstract fun bindPresenter(presenter: CheckoutDeliveryPresenterImpl): CheckoutDeliveryPresenter
}
