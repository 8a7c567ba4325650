package app.ui

import com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionContract
import com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the base URL screen to its implementation.
 */
@Module
abstract class ExtrasModule {
    @Binds
    abstract fun bindPresenter(presenter: BaseUrlSelectionPresenter): BaseUrlSelectionContract.Presenter
}
