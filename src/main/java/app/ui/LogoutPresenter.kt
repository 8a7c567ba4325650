/*
 * LogoutFragment calls attachView after creating its view, then onStop and logout.
 */
package app.ui

interface LogoutPresenter {
    fun logout()
    fun attachView(view: LogoutView)
    fun onStop()
}
