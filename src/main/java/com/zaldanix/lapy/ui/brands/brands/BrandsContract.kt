/*
 * Declares the presenter contract for the brand list screen: going back and searching the brands
 * by text.
 */
package com.zaldanix.lapy.ui.brands.brands

import app.ui.brands.BrandsView
import moxy.MvpPresenter

abstract class BrandsContract {
    abstract class Presenter : MvpPresenter<BrandsView>() {
        abstract fun goBack()
        abstract fun search(query: String)
    }
}
