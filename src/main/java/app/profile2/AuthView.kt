package app.profile2

import app.ui.base.BaseView
import com.zaldanix.lapy.models.User

/**
 * openVerification takes a nullable field name and value.
 */
interface AuthView : BaseView {
    fun showEmailLinkSent()

    fun showEmailError()
    fun showUser(user: User)
    fun openVerification(fieldName: String?, value: String?)
    fun close()
    fun showPhoneError()
    fun showFirstNameError()
    fun showBirthdateError()
}
