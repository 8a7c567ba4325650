/*
 * View contract for the callback form. OneExecution commands run once and are not replayed to a
 * view that attaches again.
 */
package app.callback

import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.OneExecution

interface CallbackView : BaseView{

    @OneExecution
    fun fillFields(name : String?, phone : String?)

    @OneExecution
    fun showNameError()

    @OneExecution
    fun showPhoneError()
}
