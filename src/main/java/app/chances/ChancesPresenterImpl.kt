/*
 * Loads and refreshes the user's chance count. Stored user data is shown on attach, and a network
 * request updates both the stored user and the view. Requests subscribe on the io scheduler and
 * deliver on the main thread; progress is shown on subscribe and hidden after the request
 * terminates. attachView must run before updateChances, because it creates the disposable set that
 * updateChances adds to and onStop disposes.
 */
package app.chances

import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.profile.chances.chance.ChancesContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChancesPresenterImpl @Inject constructor(
    private val preferencesHelper: PreferenceStorage, private val apiHelper: ApiClientRx2.ApiRepository) : ChancesPresenter {

    private var view: ChancesView? = null
    /**
     * lateinit and assigned only in attachView, so updateChances or onStop before the first attach
     * throws.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private fun Disposable.showLoading() {
        view?.showProgress()
    }

    private fun hideLoading() {
        view?.hideProgress()
    }

    /**
     * Errors and data are handled separately: the first error's title is shown, and any userChance
     * in the same response still updates the stored user and then the view.
     */
    private fun ServerResponse<*>.handleChancesResponse() {
        errors?.let { errors ->
            if (errors.isNotEmpty()) {
                val responseError = errors.first()
                view?.showMessage(responseError.title)
            }
        }

        with(data as ChancesContract.ChancesResponse?) {
            this?.userChance?.let {
                preferencesHelper.getUser()?.apply {
                    this.stamps_chance_updated_at = it.stampsChanceUpdateAt
                    this.stamps_chances = it.stampsChances

                    preferencesHelper.saveUser(this)

                    view?.showChances(this.stamps_chances, it.stampsChanceUpdateAt)
                }
            }
        }
    }

    private fun Throwable.handleError() {
        view?.showMessage(message.orEmpty())
    }

    /**
     * A stored user with an empty email gets the email dialog; with no stored user, or with an
     * email present, the chances are refreshed instead.
     */
    override fun onTakePartClicked() {
        with(preferencesHelper.getUser()) {
            if (this != null && this.emailIsEmpty()) {
                view?.openEmailDialog()
            } else {
                updateChances()
            }
        }
    }

    override fun attachView(view: ChancesView) {
        compositeDisposable = CompositeDisposable()
        this@ChancesPresenterImpl.view = view

        preferencesHelper.getUser()?.let {
            view.showChances(it.stamps_chances, it.stamps_chance_updated_at)
        }
    }

    override fun updateChances() {
        val disposable = apiHelper.getChances()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { it.showLoading() }
            .doAfterTerminate { hideLoading() }
            .subscribe(
                { response -> response.handleChancesResponse() },
                { throwable -> throwable.handleError() }
            )
        compositeDisposable.add(disposable)
    }

    override fun onStop() {
        // Clearing the view makes any late result or progress callback a no-op.
        view = null
        // A disposed CompositeDisposable disposes anything added to it later, which is why
        // attachView creates a new one.
        compositeDisposable.dispose()
    }
}
