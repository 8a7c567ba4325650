/*
 * Loads the home screen's data from the API, stores it in preferences, session state or the
 * catalog database, and then tells the attached view whether to show content. attachView creates a
 * fresh disposable container, fetches remote config and calls start. start first requests an API
 * token if none is stored, and calls loadAll once a token exists. loadAll launches each
 * flag-guarded loader whose flag is still false. Once both the banner and category requests have
 * ended, updateViewState shows or hides content depending on what the database holds. onStop drops
 * the view and disposes the tracked requests.
 */
package home2

import android.annotation.SuppressLint
import app.context.injection.CatalogDatabase
import app.ui.common.CartTool
import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import app.ui.common.RecommendationRepository
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.dorsalin.sdk.Dorsalin
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import navigation.SessionState

/**
 * CheckResult is suppressed because several chains below discard the Disposable returned by
 * subscribe.
 */
@SuppressLint("CheckResult")
@Singleton
class HomePresenter @Inject constructor(
    private val apiClient: ApiClientRx2.ApiRepository,
    private val preferencesHelper: PreferenceStorage,
    private val dbHelper: CatalogDatabase,
    private val sessionState: SessionState,
    private val rrHelper: RecommendationRepository,
    private val remoteConfigTool: RemoteConfigFlags,
    private val cartTool: CartTool,
    ) : HomeContract {

    /**
     * Set only between attachView and onStop, and every call on it uses ?. so results that arrive
     * after onStop are dropped.
     */
    private var view: HomeView? = null

    /**
     * Most of these flags are set true once their request terminates, with success or error alike,
     * and loadAll skips any loader whose flag is true. Because the presenter is a singleton, the
     * flags outlive each attach and detach.
     */
    private var cardLoaded: Boolean = false
    private var userLoaded: Boolean = false
    private var messagesLoaded: Boolean = false
    private var categoriesLoaded: Boolean = false
    private var promoLoaded: Boolean = false
    private var entryPointsLoaded: Boolean = false
    private var sliderLoaded: Boolean = false
    private var yandexKeyLoaded: Boolean = false
    private var featuresLoaded: Boolean = false
    private var cartLoaded: Boolean = false

    /**
     * Recreated by every attachView and disposed by onStop, so it must be initialized before any
     * loader that adds to it runs.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Sends the stored user's card number, which is null when there is no user or card, and sets
     * cardLoaded after either outcome.
     */
    private fun loadCard() {
        apiClient.addCard(preferencesHelper.getUser()?.card?.number)
            .subscribeOn(Schedulers.io())
            .doAfterTerminate { cardLoaded = true }
            .subscribe(
                { response ->
                    if (response.errors?.isEmpty() == false) {
                        // Only the first error is checked; codes 1 and 9 both clear every
                        // preference, and any other code leaves them as they are.
                        when (response.errors[0].code) {
                            1 -> preferencesHelper.clearAll()
                            9 -> preferencesHelper.clearAll()
                        }
                    }
                }, { ErrorLogger.logException(it) }
            )
    }

    /**
     * Does nothing until both the slider and category requests have terminated, for example while
     * the slider is done and categories are pending. It then decides from the database, not from
     * the responses, so a failed request can still show content that was saved earlier.
     */
    private fun updateViewState() {
        if (sliderLoaded && categoriesLoaded) {
            if (dbHelper.hasBanners() && dbHelper.hasCategories())
                view?.showContent() else view?.hideContent()
        }
    }

    private fun loadSlider() {
        // Because flatMapCompletable follows observeOn, the save runs on the main thread. Wrapping
        // it in Completable.create turns a database exception into an error that subscribe logs
        // instead of throwing.
        val mDisposable = apiClient.getBanners("slider_main", preferencesHelper.getCity().id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                // doAfterTerminate runs after success or error but not after dispose. A request
                // cancelled by onStop leaves its flag false, so the next loadAll retries it.
                sliderLoaded = true
                updateViewState()
            }
            .flatMapCompletable { response ->
                Completable.create { emitter ->
                    try {
                        dbHelper.saveBanners(response.data?.banners, "slider_main")
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
            .subscribe({}, { ErrorLogger.logException(it) })
        // Tracked so that onStop cancels it.
        compositeDisposable.add(mDisposable)
    }

    private fun loadCategories() {
        val mDisposable = apiClient.getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                categoriesLoaded = true
                updateViewState()
            }
            .flatMapCompletable { response ->
                Completable.create { emitter ->
                    try {
                        // The table is cleared before saving so it holds only this response's
                        // categories. If saveCategories throws after the clear, hasCategories can
                        // turn false and content gets hidden.
                        dbHelper.clearCategories()
                        dbHelper.saveCategories(response.data?.categories, -1L)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
            .subscribe({}, { ErrorLogger.logException(it) })
        compositeDisposable.add(mDisposable)
    }

    private fun loadPromo() {
        // Fills sessionState with the city list. This chain is not added to compositeDisposable,
        // so onStop does not cancel it.
        apiClient.getCities()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                promoLoaded = true
            }
            .subscribe(
                { response -> sessionState.setCities(response.data) },
                { ErrorLogger.logException(it) }
            )
    }

    private fun loadEntryPoints() {
        apiClient
            .getEntryPoints()
            .subscribeOn(Schedulers.io())
            .doAfterTerminate { entryPointsLoaded = true }
            .subscribe({ response ->
                preferencesHelper.saveEntry(response.data?.entryPoints?.firstOrNull { it.id == "delivery_mode" })
                preferencesHelper.saveBfBanner(response.data?.entryPoints?.firstOrNull { it.id == "slim_banner" })
                preferencesHelper.saveCouponsBanner(response.data?.entryPoints?.firstOrNull { it.id == "slim2_banner" })
            }, { ErrorLogger.logException(it) })
    }

    private fun loadNewFeatures() {
        apiClient
            .getNewFeatures()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                sessionState.setNewFeatures(response?.data?.newFeatures)
            }, { ErrorLogger.logException(it) })
    }

    private fun loadMessageCount() {
        apiClient
            .getMessages(preferencesHelper.getPushToken())
            .subscribeOn(Schedulers.io())
            .doAfterTerminate { messagesLoaded = true }
            .subscribe({ response ->
                val unReadCount = response.data?.messages?.count { !it.isRead } ?: 0

                // Counts messages whose isRead is false; a missing data or message list stores 0.
                preferencesHelper.setNotReadMessageCount(unReadCount)
            }, { ErrorLogger.logException(it) })
    }

    private fun loadPushToken() {
        // After the request ends, the stored token is checked rather than the response. A failed
        // request or an empty reply therefore leaves it null and hides content, while a saved
        // token leads on to loadAll.
        val mDisposable = apiClient.api.getToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                if (preferencesHelper.token == null) {
                    view?.hideContent()
                } else
                    loadAll()
            }
            .subscribe(
                { response ->
                    response.data?.let {
                        // A null token in the response is not saved, so a token stored earlier is
                        // kept.
                        if (it.token != null) {
                            preferencesHelper.saveToken(it.token)
                        }
                    }
                }, { ErrorLogger.logException(it) }
            )

        compositeDisposable.add(mDisposable)
    }

    private fun loadUser() {
        apiClient
            .getUserInfo()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                response?.data?.let { userData ->
                    if (userData.user != null) {
                        // The stored user is replaced only when the response carries one.
                        preferencesHelper.saveUser(userData.user)
                    }
                }
            }, { ErrorLogger.logException(it) })
    }

    private fun loadYandexKey() {
        apiClient.getYandexMapKey()
            .subscribeOn(Schedulers.io())
            .doAfterTerminate { yandexKeyLoaded = true }
            .subscribe({ response ->
                response.data?.let { mapKey ->
                    mapKey.validKey?.let {
                        // Stored only when validKey is non-null.
                        preferencesHelper.saveYandexMapApiKey(it)
                    }
                }
            }, { ErrorLogger.logException(it) }
            )
    }

    private fun initCart() {
        cartTool.loadCart()
        // The flag is set as soon as loadCart returns, without waiting for any result from it.
        cartLoaded = true
    }

    private fun sendPushToken(token: String) {
        apiClient
            .registerPushToken(token)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.logException(it) })
    }

    private fun fetchFcmToken() {
        // On success, the same registration token is saved locally, passed to
        // Dorsalin.trackPushToken and registered with the API. On failure, an exception is logged
        // and nothing is stored.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    ErrorLogger.logException(Exception("Fetching FCM registration token failed"))
                    return@OnCompleteListener
                }
                preferencesHelper.savePushToken(task.result)
                Dorsalin.trackPushToken(task.result)

                sendPushToken(task.result)
            })
    }

    /**
     * fetchFcmToken and reloadRecommendations run on every call, since no flag guards them. The
     * closing updateViewState only has an effect when both the slider and category requests
     * terminated earlier, as on a later attach.
     */
    private fun loadAll() {
        if (!sliderLoaded)
            loadSlider()
        if (!categoriesLoaded)
            loadCategories()

        rrHelper.reloadRecommendations()

        fetchFcmToken()

        if (!cardLoaded)
            loadCard()
        if (!userLoaded)
            loadUser()
        if (!messagesLoaded)
            loadMessageCount()
        if (!promoLoaded)
            loadPromo()
        if (!cartLoaded)
            initCart()
        if (!entryPointsLoaded)
            loadEntryPoints()
        if (!yandexKeyLoaded)
            loadYandexKey()
        if (!featuresLoaded)
            loadNewFeatures()

        updateViewState()
    }

    override fun start() {
        // With no stored token, the token request runs first and triggers loadAll itself when it
        // ends.
        if (preferencesHelper.token == null)
            loadPushToken()
        else
            loadAll()
    }

    override fun attachView(view: HomeView) {
        this.view = view
        // A new container is needed because a disposed CompositeDisposable immediately disposes
        // anything added to it later, which would cancel the loaders after a reattach.
        compositeDisposable = CompositeDisposable()

        remoteConfigTool.fetchConfig()

        start()
        // Applies the content state at once when the slider and category data were already loaded
        // during an earlier attach.
        updateViewState()
    }

    override fun onStop() {
        // The view is cleared so that later callbacks do nothing, and dispose cancels only the
        // requests that were added to the container.
        view = null
        compositeDisposable.dispose()
    }
}
