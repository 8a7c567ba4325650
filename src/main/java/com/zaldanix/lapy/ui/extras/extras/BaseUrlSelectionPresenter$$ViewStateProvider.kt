/*
 * Gives Moxy an ExtrasViewState as the view state through which the base-URL selection presenter
 * sends its view commands.
 */
package com.zaldanix.lapy.ui.extras.extras

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.ExtrasViewState

class `BaseUrlSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        ExtrasViewState()

}
