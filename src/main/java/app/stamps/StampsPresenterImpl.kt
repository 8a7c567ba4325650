/*
 * Loads the stamp card from the API and hands it to the view. attachView creates a fresh
 * CompositeDisposable, sets the view and subscribes. onStop clears the view and disposes that
 * container, so the next load must go through attachView again.
 */
package app.stamps

import app.data.ApiRepository
import app.mvp.BaseGoodsPresenter
import app.ui.common.AnalyticsManager
import app.ui.common.RecommendationRepository
import com.zaldanix.lapy.network.ApiClientRx2
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StampsPresenterImpl @Inject constructor(
    private var apiHelper: ApiClientRx2.ApiRepository,
    basketRepository: ApiRepository?,
    analyticsHelper: FirebaseAnalytics?,
    analyticsManager: AnalyticsManager?,
    recommendationsRepository: RecommendationRepository?
) : BaseGoodsPresenter<StampsView>(basketRepository, analyticsHelper, analyticsManager, recommendationsRepository), StampsPresenter {

    override fun attachView(view: StampsView) {
        // A disposed CompositeDisposable disposes anything added to it later, so each attach after
        // onStop needs a new one.
        compositeDisposable = CompositeDisposable()
        setView(view)
        loadStamps()
    }


    fun loadStamps() {
        compositeDisposable.add(
            apiHelper.getStamps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showProgress() }
                .doAfterTerminate { view?.hideProgress() }
                .subscribe({ t ->
                    if (!t.errors.isNullOrEmpty()) {
                        // API errors only raise a toast with the first error's title; any data in
                        // the same response is still shown.
                        t.errors?.first()?.let { error ->
                            view?.showToast(error.title)
                        }
                    }
                    t.data?.stamps?.let { stamp ->
                        view?.showStamp(stamp)
                    }
                }, { throwable ->
                    view?.showToast(throwable.message ?: "")
                }))
    }

    override fun onStop() {
        // The view is cleared before disposing, so a callback that still arrives finds a null view
        // and does nothing.
        setView(null)
        compositeDisposable.dispose()
    }
}
