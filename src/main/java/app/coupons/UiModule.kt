package app.coupons

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the coupons screen to its implementation.
 */
@Module
abstract class UiModule {
    @Binds
    abstract fun bindPresenter(presenter: CouponsPresenterImpl): CouponsPresenter
}
