package app.brand

import app.catalog3.CatalogAdapter
import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface CartView : BaseView {
    /**
     * OneExecution commands are not replayed on reattach; AddToEndSingle keeps only the latest
     * call of each method in the view state.
     */
    @OneExecution
    fun showProgress(show: Boolean)

    @AddToEndSingle
    fun showPaymentOptions(isSelected: Boolean,position:Int, enabled: Boolean, onFiltersClick: () -> Unit, onSortClick: () -> Unit,)

    @AddToEndSingle
    fun showProducts(items: List<CatalogAdapter.CatalogItem.ProductItem>)

    @OneExecution
    fun showEmpty()
    @AddToEndSingle
    fun showItems(items: List<CatalogAdapter.CatalogItem>)

    @OneExecution
    fun showItemCount(count: Int)

    @OneExecution
    fun scrollToItem(position: Int)
    @AddToEndSingle
    fun showMessage2(message: String)
}
