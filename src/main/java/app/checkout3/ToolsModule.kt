package app.checkout3

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the checkout screen to its implementation.
 */
@Module
abstract class ToolsModule {
    @Binds
    abstract fun bindPresenter(presenter: DnsCheckoutPresenterImpl): CheckoutPresenter
}
