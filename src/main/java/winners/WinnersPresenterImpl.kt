/*
 * Loads winner seasons from the API and pushes them to the attached view. attachView creates a
 * fresh CompositeDisposable and starts the request, and onStop clears the view and disposes the
 * request, so a response arriving after stop is dropped. The loaded seasons are kept so that
 * selectSeason can look one up by id.
 */
package winners

import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.profile.chances.winners.WinnerContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class WinnersPresenterImpl @Inject constructor(private var apiHelper: ApiClientRx2.ApiRepository) :
    WinnersPresenter {
    private var view: WinnersView? = null
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Null until a response with data arrives; selectSeason does nothing until then.
     */
    private var seasons: List<WinnerContract.Season>? = null

    private fun loadSeasons() {
        compositeDisposable.add(
            apiHelper.getStampsWinners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onSubscribe(it) }
                .doAfterTerminate { onTerminate() }
                .subscribe({ onResponse(it) }, { onError(it) })
        )
    }

    private fun onSubscribe(d: Disposable) {
        view?.showProgress()
    }

    private fun onTerminate() {
        view?.hideProgress()
    }

    private fun onResponse(response: ServerResponse<*>) {
        // Only the first error's title is shown, and the data part is still read afterwards.
        if (!response.errors.isNullOrEmpty()) {
            val error = response.errors?.first()
            if (error != null) {
                view?.showMessage(error.title)
            }
        }
        val winnerResponse = response.data as WinnerContract.WinnerResponse?
        seasons = winnerResponse?.season
        if (seasons != null) {
            view?.showSeasons(seasons!!)
        }
    }

    private fun onError(e: Throwable) {
        view?.showMessage(e.message ?: "")
    }

    override fun selectSeason(seasonId: String) {
        // An id with no match, or no loaded seasons, leaves the view unchanged.
        val season = seasons?.firstOrNull { it.id == seasonId } ?: return
        if (season.winners != null) {
            view?.showWinners(season.winners!!)
        }

        // A season without a winners list shows its title in the empty state instead.
        if (season.winners == null) {
            view?.showSeasonTitle(season.title)
        }
    }

    override fun attachView(view: WinnersView) {
        compositeDisposable = CompositeDisposable()
        this.view = view
        loadSeasons()
    }


    override fun onStop() {
        view = null
        compositeDisposable.dispose()
    }
}
