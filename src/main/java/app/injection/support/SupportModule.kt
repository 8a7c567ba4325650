package app.injection.support

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the favourites screen to its implementation.
 */
@Module
abstract class SupportModule {
    @Binds
    abstract fun bindPresenter(presenter: PurchasesPresenterImpl): PurchasesPresenter
}
