package app.home

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract that HomeFragment injects (CatalogPresenter) to HomePresenter.
 */
@Module
abstract class AdapterBindingModule {
    @Binds
    abstract fun bindPresenter(presenter: HomePresenter): CatalogPresenter
}
