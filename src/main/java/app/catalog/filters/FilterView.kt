/*
 * Screen contract for filters: the list and sort order keep only their latest call for replay,
 * while a single filter is shown once.
 */
package app.catalog.filters

import com.zaldanix.lapy.models.kotlin_models.Filter
import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface FilterView : BaseView {

    @AddToEndSingle
    fun showFilters(filters: List<Filter>)

    @AddToEndSingle
    fun showSortOrder(order: Int)

    @OneExecution
    fun showFilter(filter: Filter)
}
