/*
 * Supplies Moxy with a new FiltersViewState, which records the filter view's commands and replays
 * them to the attached view.
 */
package com.zaldanix.lapy.ui.catalog.filters

import app.catalog.filters.FiltersViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FiltersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FiltersViewState()
}
