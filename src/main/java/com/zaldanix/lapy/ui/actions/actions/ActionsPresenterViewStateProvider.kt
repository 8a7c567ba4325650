/*
 * Gives Moxy the ActionsViewState that records and replays commands for ActionsView.
 */
package com.zaldanix.lapy.ui.actions.actions

import actions.ActionsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ActionsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ActionsViewState()
    }

}
