package app.catalog4

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the pet catalogue screen to its implementation.
 */
@Module
abstract class AddressModule {
    @Binds
    abstract fun bindPresenter(presenter: CatalogPresenterImpl): CatalogPresenter2
}
