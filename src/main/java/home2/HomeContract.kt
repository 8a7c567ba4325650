/*
 * Declares the calls a home screen makes to attach itself to its presenter, start it and stop it.
 */
package home2

interface HomeContract {

    fun start()
    fun attachView(view: HomeView)
    fun onStop()
}
