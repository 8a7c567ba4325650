/*
 * Declares the catalog presenter base: a public mutable title and categoryId, plus the back,
 * filters, reload and sort actions it must handle.
 */
package com.zaldanix.lapy.ui.catalog.new_catalog

import app.catalog3.CatalogView
import moxy.MvpPresenter

interface CatalogContract {

    abstract class Presenter : MvpPresenter<CatalogView>() {

        var title = ""
        var categoryId =0L

        abstract fun onBackClicked()
        abstract fun onFiltersClicked()
        abstract fun reload()
        abstract fun onSortChanged(order: Int)
        abstract fun onSortClicked()

    }

}
