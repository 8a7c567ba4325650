/*
 * Contract the winners screen uses to pick seasons and manage attachment.
 */
package winners

interface WinnersPresenter {
    fun selectSeason(seasonId: String)

    fun attachView(view: WinnersView)

    fun onStop()
}
