/*
 * Gives Moxy a new ProductsViewState, through which the presenter's getViewState() commands reach
 * the view.
 */
package com.zaldanix.lapy.ui.brands.brand

import app.brand.ProductsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BrandPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProductsViewState()
}
