package actions

import com.zaldanix.lapy.ui.actions.actions.ActionsContract
import com.zaldanix.lapy.ui.actions.actions.ActionsPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the action list screen to its implementation.
 */
@Module
abstract class ActionsModule {
    @Binds
    abstract fun bindPresenter(presenter: ActionsPresenter): ActionsContract.Presenter
}
