package app.cart

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the cart screen to its implementation.
 */
@Module
abstract class WiringModule {
    @Binds
    abstract fun bindPresenter(presenter: CartPresenter2): CartPresenter
}
