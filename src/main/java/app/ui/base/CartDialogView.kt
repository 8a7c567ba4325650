/*
 * Adds commands for an add-to-cart dialog and a sign-in prompt that runs a given callback, plus
 * getters for dialog text.
 */
package app.ui.base

import com.zaldanix.lapy.models.kotlin_models.CartDialogData
import moxy.viewstate.strategy.alias.OneExecution

interface CartDialogView : BaseView {

    @OneExecution
    fun showAuthDialog(onAuthClicked: () -> Unit)

    @OneExecution
    fun showCartDialog(cartDialogData: CartDialogData)

    @OneExecution
    fun getDialogTitle(): String

    @OneExecution
    fun getDialogMessage(): String
}
