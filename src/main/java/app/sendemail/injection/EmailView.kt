/*
 * View contract adding a callback for when the email and chances are saved.
 */
package app.sendemail.injection

import app.ui.base.BaseView

interface EmailView : BaseView {

    fun onEmailUpdated()
}
