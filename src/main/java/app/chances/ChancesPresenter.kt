/*
 * Actions the chances screen forwards to its presenter, including attach and stop.
 */
package app.chances

interface ChancesPresenter {
    fun onTakePartClicked()
    fun attachView(view: ChancesView)
    fun updateChances()
    fun onStop()
}
