package app.ui.brands

import com.zaldanix.lapy.ui.brands.brands.BrandsContract
import com.zaldanix.lapy.ui.brands.brands.BrandsPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the brands screen to its implementation.
 */
@Module
abstract class BrandsModule {
    @Binds
    abstract fun bindPresenter(presenter: BrandsPresenter): BrandsContract.Presenter
}
