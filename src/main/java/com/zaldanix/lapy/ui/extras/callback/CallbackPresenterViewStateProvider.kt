/*
 * Gives Moxy a new CallbackViewState on each getViewState call, to hold view commands for the
 * callback presenter.
 */
package com.zaldanix.lapy.ui.extras.callback

import app.callback.CallbackViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CallbackPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CallbackViewState()
    }
}
