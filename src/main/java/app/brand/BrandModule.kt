package app.brand

import com.zaldanix.lapy.ui.brands.brand.BrandContract
import com.zaldanix.lapy.ui.brands.brand.BrandPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the brand screen to its implementation.
 */
@Module
abstract class BrandModule {
    @Binds
    abstract fun bindPresenter(presenter: BrandPresenter): BrandContract.Presenter
}
