package app.catalog.filters

import com.zaldanix.lapy.ui.catalog.filters.FiltersContract
import com.zaldanix.lapy.ui.catalog.filters.FiltersPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the filters screen (FiltersFragment2) to its implementation.
 */
@Module
abstract class FiltersModule {
    @Binds
    abstract fun bindPresenter(presenter: FiltersPresenter): FiltersContract.Presenter
}
