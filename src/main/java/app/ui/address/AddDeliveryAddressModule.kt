package app.ui.address

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the add delivery address screen to its implementation.
 */
@Module
abstract class AddDeliveryAddressModule {
    @Binds
    abstract fun bindPresenter(presenter: AddDeliveryAddressPresenterImpl): AddDeliveryAddressPresenter
}
