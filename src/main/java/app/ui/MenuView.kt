/*
 * Declares the menu view calls; Moxy replays the item list to reattached views, dialogs run once.
 */
package app.ui

import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution

interface MenuView : BaseView {
    @OneExecution fun showProxyChoice(type: Int)
    @OneExecution fun showBaseUrlDialog(url: String)
    @AddToEnd fun showItems(items: List<ExtrasItem>)
}
