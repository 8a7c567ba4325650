package app.catalog3

import com.zaldanix.lapy.ui.catalog.new_catalog.CatalogContract
import com.zaldanix.lapy.ui.catalog.new_catalog.CatalogPresenter
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjectionModule

/**
 * Binds the presenter contract of the catalog screen to its implementation; also pulls in
 * AndroidInjectionModule.
 */
@Module(includes = [AndroidInjectionModule::class])
abstract class CatalogModule {
    @Binds
    abstract fun bindPresenter(presenter: CatalogPresenter): CatalogContract.Presenter
}
