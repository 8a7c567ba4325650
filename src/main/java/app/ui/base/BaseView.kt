/*
 * Common view commands for presenters; each uses Moxy's OneExecution strategy, so none is replayed
 * after the view reattaches.
 */
package app.ui.base

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface BaseView : MvpView {

    @OneExecution
    fun showMessageRes(messageRes: Int)

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun showProgress()

    @OneExecution
    fun hideProgress()
}
