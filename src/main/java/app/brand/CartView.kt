/*
 * Declares the commands a presenter sends to this view through Moxy. AddToEndSingle commands stay
 * in the view state, only the latest call per method, and are replayed to a re-attached view;
 * OneExecution commands run once and are not replayed.
 */
package app.brand

import app.catalog3.CatalogAdapter
import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface CartView : BaseView {
    @OneExecution
    fun showFiltersIsActive(show: Boolean)

    @AddToEndSingle
    fun showStaticFilter(visible: Boolean,sortTitle:Int, filtersActive: Boolean, onFiltersClick: () -> Unit, onSortClick: () -> Unit,)

    @AddToEndSingle
    fun showProducts(items: List<CatalogAdapter.CatalogItem.ProductItem>)

    @OneExecution
    fun showNoProducts()
    @AddToEndSingle
    fun showItems(items: List<CatalogAdapter.CatalogItem>)

    @OneExecution
    fun showSortSelection(sortIndex: Int)

    @OneExecution
    fun showSort(sortIndex: Int)
    @AddToEndSingle
    fun showBrandName(brandName: String)
}
