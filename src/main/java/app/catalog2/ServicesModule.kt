package app.catalog2

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the goods-by-action list to its implementation.
 */
@Module
abstract class ServicesModule {
    @Binds
    abstract fun bindPresenter(presenter: ProductListPresenter): GoodListByActionPresenter
}
