/*
 * Contract the registration screen uses to attach itself, submit its input and release the
 * presenter.
 */
package app.di.userpoll

interface RegistrationPresenter {
    fun attachView(view: RegistrationView)

    fun submitRegistration(
        name: String?,
        email: String?,
        phone: String?,
        dorsalinAgreed: Boolean,
        isMarketingChecked: Boolean
    )

    fun onStop()
}
