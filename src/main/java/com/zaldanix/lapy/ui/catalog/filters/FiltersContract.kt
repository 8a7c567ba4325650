/*
 * Declares the filter screen's presenter contract: toggling actions, choosing values, setting
 * price and weight ranges, resetting, applying and opening a filter's details.
 */
package com.zaldanix.lapy.ui.catalog.filters

import com.zaldanix.lapy.models.kotlin_models.Filter
import app.catalog.filters.FilterView
import moxy.MvpPresenter

abstract class FiltersContract {
    abstract class Presenter : MvpPresenter<FilterView>() {
        /**
         * These four values are the request parameters the presenter passes to getFilters, and the
         * section and category also go to the count request.
         */
        var sectionId: Long? = null
        var categoryId: Long? = null
        var searchText: String? = null
        var filtersApplied: Boolean = false

        abstract fun selectActions(selected: Boolean)

        abstract fun applyFilters()
        abstract fun resetFilters()

        abstract fun selectFilterValues(filterId: String, values: List<Boolean>)

        abstract fun showFilterDetails(filter: Filter)

        abstract fun setPriceRange(minFrom: Int, minTo: Int)
        abstract fun setWeightRange(minFrom: Double, minTo: Double)
    }
}
