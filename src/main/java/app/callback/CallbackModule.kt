package app.callback

import com.zaldanix.lapy.ui.extras.callback.CallbackContract
import com.zaldanix.lapy.ui.extras.callback.CallbackPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the callback request screen to its implementation.
 */
@Module
abstract class CallbackModule {
    @Binds
    abstract fun bindPresenter(presenter: CallbackPresenter): CallbackContract.Presenter
}
