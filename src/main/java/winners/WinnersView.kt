package winners

import app.ui.base.BaseView
import com.zaldanix.lapy.ui.profile.chances.winners.WinnerContract

/**
 * Callbacks the presenter uses to show seasons, a season's winners or its empty-state title.
 */
interface WinnersView : BaseView {

    fun showWinners(winners: List<WinnerContract.Winner>)

    fun showSeasons(seasons: List<WinnerContract.Season>)

    fun showSeasonTitle(seasonTitle: String)

}
