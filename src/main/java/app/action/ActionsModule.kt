package app.action

import com.zaldanix.lapy.ui.actions.action.ActionContract
import com.zaldanix.lapy.ui.actions.action.ActionPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the action detail screen to its implementation.
 */
@Module
abstract class ActionsModule {
    @Binds
    abstract fun bindPresenter(presenter: ActionPresenter): ActionContract.Presenter
}
