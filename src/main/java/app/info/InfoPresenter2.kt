/*
 * Loads one info record for the attached view over RxJava and keeps the result in the inherited
 * info field. attachView must run first, because it creates the disposable container that both
 * requests add to. It starts a load only while info is still null, and otherwise shows the stored
 * record at once. Both load paths show progress on subscribe, then show the first server error's
 * title if there is one, then show the loaded info; a failed request is reported by its message.
 */
package app.info

import app.ui.common.DeepLinkHandler
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class InfoPresenter2 @Inject constructor(
    private val apiHelper: ApiClientRx2.ApiRepository,
    preferencesHelper: PreferenceStorage,
    private val linkNavigator: DeepLinkHandler
) : InfoPresenter() {

    private var view: InfoView? = null
    /**
     * Recreated on every attachView; because it is lateinit, any use before the first attach
     * throws.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    // With an id the info comes from the list request, otherwise it is fetched by type alone
    private fun loadData() {
        if (id == null) {
            fetchInfo()
        } else {
            fetchInfoList()
        }
    }

    private fun fetchInfoList() {
        val querySubscription: Disposable = apiHelper.getInfoList(type, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> onInfoListLoading(disposable) }
            .subscribe(
                { response -> onInfoListLoaded(response) },
                { e -> onInfoListError(e) }
            )
        compositeDisposable.add(querySubscription)
    }

    private fun onInfoListError(e: Throwable) {
        view?.showMessage(e.message ?: "")
    }

    private fun onInfoListLoading(disposable: Disposable?) {
        view?.showProgress()
    }

    private fun onInfoListLoaded(response: ServerResponse<*>) {
        // Errors and data are handled separately, so a response that carries both shows the first
        // error's title and still shows the info.
        response.errors?.takeIf { it.isNotEmpty() }?.first()
            ?.let { view?.showMessage(it.title) }

        (response.data as ApiClientRx2.InfoListResponse?)?.infoList?.takeIf { it.isNotEmpty() }
            ?.first()?.let {
                // Only the first entry of the list is kept. An empty or missing list leaves info
                // null, so the next attach starts another load.
                info = it
            view?.showInfo(it)
        }
    }

    private fun fetchInfo() {
        apiHelper.getInfo(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> onInfoLoading(disposable) }
            .subscribe(
                { response -> onInfoLoaded(response) },
                { e -> onInfoError(e) }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun onInfoLoading(disposable: Disposable?) {
        view?.showProgress()
    }

    private fun onInfoLoaded(response: ServerResponse<*>) {
        response.errors?.takeIf { it.isNotEmpty() }?.first()
            ?.let { view?.showMessage(it.title) }

        (response.data as ApiClientRx2.InfoResponse?)?.info?.let {
            info = it
            view?.showInfo(it)
        }
    }

    private fun onInfoError(e: Throwable) {
        view?.showMessage(e.message ?: "")
    }

    override fun openLink(url: String) {
        linkNavigator.handleUrl(url)
    }

    override fun attachView(view: InfoView) {
        this.view = view
        compositeDisposable = CompositeDisposable()
        // A load is started only while nothing is stored. Once info is set, each later attach
        // shows it again without a request.
        if (info == null) loadData()
        info?.let {
            view.showInfo(it)
        }
    }

    override fun detachView() {
        view = null
    }
}
