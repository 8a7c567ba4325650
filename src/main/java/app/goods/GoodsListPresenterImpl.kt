/*
 * Keeps the goods list's inputs and results across view attach and stop cycles. These are the ids
 * and title name set by the fragment, the last loaded products and the list's saved state.
 * attachView creates a fresh CompositeDisposable, then shows the cached products or requests them
 * by id. onStop disposes that composite, cancelling any pending request. setIds must come before
 * attachView, or no request is made.
 */
package app.goods

import android.os.Parcelable
import app.data.ApiRepository
import app.mvp.BaseGoodsPresenter
import app.ui.common.AnalyticsManager
import app.ui.common.RecommendationRepository
import com.zaldanix.lapy.models.ProductSimple
import com.zaldanix.lapy.models.ResponseWrapper
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GoodsListPresenterImpl @Inject constructor(apiDataClient: ApiRepository, analyticsHelper: AnalyticsManager, firebaseAnalytics: FirebaseAnalytics, rrHelper: RecommendationRepository, private val apiHelper: ApiClientRx2.ApiRepository)
    : BaseGoodsPresenter<GoodsListView>(apiDataClient, firebaseAnalytics, analyticsHelper, rrHelper), GoodsListPresenter {
    private var ids: List<Long>? = null
    private var flavourName: String? = null
    private var savedState: Parcelable? = null
    private var products: List<ProductSimple>? = null

    private fun loadGoods() {
        // Without ids nothing is requested and the list stays empty.
        val ids = ids ?: return
        // Runs the request on the io scheduler and delivers it on the main thread; progress shows
        // on subscribe and hides after success or error.
        compositeDisposable.add(apiHelper.getGoodsByOffersIds(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable ->
                showLoading(
                    disposable
                )
            }
            .doAfterTerminate { hideLoading() }
            .subscribe({ response: ServerResponse<ResponseWrapper> -> onGoodsLoaded(response) })
            { throwable: Throwable -> onGoodsError(throwable) })
    }

    private fun showLoading(disposable: Disposable) {
        view?.showProgress()
    }

    private fun hideLoading() {
        view.hideProgress()
    }

    private fun onGoodsLoaded(response: ServerResponse<ResponseWrapper>) {
        // Caching the list lets a later attachView show it without a new request.
        this.products = response.data.goods
        view?.showProducts(response.data.goods)
    }

    private fun onGoodsError(throwable: Throwable) {
        // Products stay null on error, so the next attachView tries the request again.
        view?.showToast(throwable.message)
    }

    override fun attachView(view: GoodsListView) {
        this.view = view
        // A disposed CompositeDisposable disposes anything added to it later, so the one disposed
        // in onStop cannot be reused.
        compositeDisposable = CompositeDisposable()
        // Example: on the first attach, products is null and loadGoods runs; after success, a stop
        // and a new attach show the cached list without any request.
        products?.let { view.showProducts(it) } ?: loadGoods()
        flavourName?.let { this.view?.showTitle(it) }
    }

    override fun setIds(intArrayExtra: List<Long>?) {
        this.ids = intArrayExtra
    }

    override fun getSavedState(): Parcelable? {
        return savedState
    }

    override fun setFlavourName(string: String?) {
        this.flavourName = string
    }

    override fun setSavedState(state: Parcelable?) {
        this.savedState = state
    }

    fun getFlavourName(): String? {
        return flavourName
    }

    fun getIds(): List<Long>? {
        return ids
    }

    override fun onStop() {
        compositeDisposable.dispose()
    }
}
