package app.di.presentation

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the coupon screen to its implementation.
 */
@Module
abstract class PresentationModule {
    @Binds
    abstract fun bindPresenter(presenter: CouponPresenterImpl): CouponPresenter
}
