package ui.myorders

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the my orders screen to its implementation.
 */
@Module
abstract class OrdersModule {
    @Binds
    abstract fun bindPresenter(presenter: MyOrdersPresenterImpl): MyOrdersPresenter
}
