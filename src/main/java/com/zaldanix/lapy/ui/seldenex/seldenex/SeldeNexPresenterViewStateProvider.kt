package com.zaldanix.lapy.ui.seldenex.seldenex

import app.seldenex.SeldeNexViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the SeldeNexViewState that Moxy uses to replay commands to SeldeNexView2.
 */
class `SeldeNexPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SeldeNexViewState()
    }

}
