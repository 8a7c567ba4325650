/*
 * Commands the feedback presenter sends: field errors, message focus, prefill and the server
 * reply.
 */
package app.ui.feedback

import app.ui.base.BaseView

interface FeedbackView : BaseView {
    fun focusMessage()
    fun showNameError()
    fun showPhoneError()
    fun showEmailError()
    fun showResponse(response : String)

    fun fillFields(name: String, phone: String, email: String)
}
