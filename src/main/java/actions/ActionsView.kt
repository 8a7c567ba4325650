/*
 * View contract for the actions screen; AddToEndSingle keeps only the latest call of each command.
 */
package actions

import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface ActionsView : BaseView{

    @AddToEndSingle
    fun showActionTypes(types: List<ActionTypeView>)

    @AddToEndSingle
    fun showActions(actions: List<ActionView>)
}
