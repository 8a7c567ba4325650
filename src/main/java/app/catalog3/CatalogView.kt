/*
 * Commands the catalog presenter sends to its fragment; under Moxy, OneExecution commands run once
 * and are not replayed, while AddToEnd commands are kept and replayed to a reattached view.
 */
package app.catalog3

import app.catalog3.CatalogAdapter.CatalogItem
import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution

interface CatalogView:BaseView {
    @OneExecution fun resetAdapter()
    @OneExecution fun showProducts(productViews: List<CatalogItem>)
    @OneExecution fun setTitle(title: String)
    @OneExecution fun showOptionsDialog(selectedItemIndex: Int)
    @AddToEnd fun setTitleResource(title: Int)
    @AddToEnd fun setTitleRobotoFont(boolean: Boolean)
}
