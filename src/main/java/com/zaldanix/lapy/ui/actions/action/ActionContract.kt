/*
 * Declares the abstract presenter contract for the action screen: four view commands on TabsView,
 * plus an actionId that the implementation reads when building requests.
 */
package com.zaldanix.lapy.ui.actions.action

import app.action.TabsView
import moxy.MvpPresenter

class ActionContract {

    abstract class Presenter: MvpPresenter<TabsView>() {
        abstract fun setFiltersVisible(isVisible: Boolean)
        abstract fun loadMore()
        abstract fun selectVariant(variant: Int)
        abstract fun goBack()

        var actionId: Long? = null
    }
}
