/*
 * Gives Moxy a new CatalogViewState on each getViewState call, to hold view commands for the
 * catalog presenter.
 */
package com.zaldanix.lapy.ui.catalog.new_catalog

import app.catalog3.CatalogViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CatalogPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CatalogViewState()
}
