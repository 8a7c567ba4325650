/*
 * Contract for the change-email presenter: attach a view, submit an email, stop.
 */
package app.sendemail.injection

interface EmailPresenter {

    fun attachView(view: EmailView)

    fun changeEmail(email: String)

    fun onStop()
}
