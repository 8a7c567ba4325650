package app.catalog

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the catalogue screen to its implementation.
 */
@Module
abstract class AppModule {
    @Binds
    abstract fun bindPresenter(presenter: CataloguePresenter): CatalogPresenter2
}
