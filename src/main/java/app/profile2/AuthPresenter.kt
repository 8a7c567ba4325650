/*
 * Presenter contract for the sign-up and verification screen; it takes nullable form input and
 * works with an attached AuthView.
 */
package app.profile2

interface AuthPresenter {
    fun attachView(view: AuthView)
    fun validatePhone(phone: String?)
    fun sendCode(code: String?)
    fun checkEmail(email: String)
    fun signUp(firstName: String?, lastName: String?, email: String?, phone: String?, code: String?, password: String?, userAgreement: Boolean)

    fun onStop()
}
