/*
 * Supplies Moxy with a new BrandsViewState, which records the brands view's commands and replays
 * them to the attached view.
 */
package com.zaldanix.lapy.ui.brands.brands

import app.ui.brands.BrandsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BrandsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BrandsViewState()
}
