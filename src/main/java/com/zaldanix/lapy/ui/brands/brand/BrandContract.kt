/*
 * Declares the brand screen presenter's contract; brandCode is lateinit, so it must be set before
 * any member reads it, while brandName may stay null.
 */
package com.zaldanix.lapy.ui.brands.brand

import app.brand.CartView
import moxy.MvpPresenter

interface BrandContract {
    abstract class Presenter : MvpPresenter<CartView>() {
        lateinit var brandCode: String
        var brandName: String? = null

        abstract fun loadMore()
        abstract fun showFilters(isFreeType: Boolean)
        abstract fun onBackPressed()
        abstract fun onSortChanged(sortType: Int)
    }
}
