package app.injection.misc

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the product card screen to its implementation.
 */
@Module
abstract class MiscModule {
    @Binds
    abstract fun bindPresenter(presenter: ProductCardPresenterImpl): ProductCardPresenter
}
