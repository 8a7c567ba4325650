package app.profile2

import app.ui.base.BaseView
import com.zaldanix.lapy.models.User

/**
 * showFieldErrors takes a nullable field id and message.
 */
interface AuthView : BaseView {
    fun showSignUpForm()

    fun showLoginForm()
    fun showUser(user: User)
    fun showFieldErrors(fieldId: String?, errorText: String?)
    fun showFormErrors()
    fun showProgress2()
    fun hideProgress2()
    fun showConnectionError()
}
