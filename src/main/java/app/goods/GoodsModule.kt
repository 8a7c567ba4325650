package app.goods

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the goods list screen to its implementation.
 */
@Module
abstract class GoodsModule {
    @Binds
    abstract fun bindPresenter(presenter: GoodsListPresenterImpl): GoodsListPresenter
}
