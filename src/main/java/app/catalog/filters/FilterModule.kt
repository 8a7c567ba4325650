package app.catalog.filters

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the filters screen (FiltersFragment) to its implementation.
 */
@Module
abstract class FilterModule {
    @Binds
    abstract fun bindPresenter(presenter: FiltersPresenter2): FiltersPresenterApi
}
