package app.seldenex

import com.zaldanix.lapy.ui.seldenex.seldenex.SeldeNexContract
import com.zaldanix.lapy.ui.seldenex.seldenex.SeldeNexPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the bonus card screen to its implementation.
 */
@Module
abstract class SeldeNexModule {
    @Binds
    abstract fun bindPresenter(presenter: SeldeNexPresenter): SeldeNexContract.Presenter
}
