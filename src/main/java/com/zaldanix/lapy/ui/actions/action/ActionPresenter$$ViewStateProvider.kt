/*
 * Gives Moxy a new ActionViewState on every getViewState call, as the view state for the action
 * presenter.
 */
package com.zaldanix.lapy.ui.actions.action

import app.action.ActionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ActionPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ActionViewState()
    }
}
