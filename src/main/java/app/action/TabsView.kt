/*
 * Screen contract for a catalog tabs view, covering lists, products, sort and filters. Under Moxy,
 * AddToEndSingle calls keep only their latest state and replay it when the view reattaches.
 * OneExecution calls fire once and are not replayed.
 */
package app.action

import app.catalog3.CatalogAdapter
import app.ui.base.BaseView
import kotlin.Unit
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface TabsView : BaseView {

    @AddToEndSingle
   fun showItems(data: List<CatalogAdapter.CatalogItem>)
    @AddToEndSingle
    fun showProducts(items: List<CatalogAdapter.CatalogItem.ProductItem>)
    @OneExecution
    fun showSortSelection(sortType: Int)

    @OneExecution
    fun showSort(sortLabel: Int)

    @OneExecution
    fun showFiltersIsActive(filtersActive: Boolean)
    @AddToEndSingle
    fun showStaticFilter(isVisible: Boolean, sortLabel: Int, isActive: Boolean, onFiltersClick: () -> Unit, onSortAction: () -> Unit)
}
