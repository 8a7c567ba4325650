/*
 * Turns stored user credentials into recommendation requests and product lists for the UI. Each
 * load method asks getClient for recommended ids, then resolves those ids to ProductSimple goods
 * through apiHelper. The send methods post user events through postClient on the io scheduler
 * without returning anything, and log any failure. reloadRecommendations fills fresh replay
 * subjects with personal and popular lists, and the two list fields keep the latest results. Key,
 * partner id and session id are read from the stored user on every call, so requests follow
 * whichever user is saved at that moment.
 */
package app.ui.common

import android.annotation.SuppressLint
import app.data.ApiClient
import com.zaldanix.lapy.models.ProductSimple
import com.zaldanix.lapy.models.RetailRocket
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.network.RRApiClientGET
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance, so the subjects and cached lists below are seen by every class that
 * injects it.
 */
@Singleton
class RecommendationRepository @Inject constructor(
    private val getClient: RRApiClientGET,
    private val postClient: ApiClient,
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository,
) {

    /**
     * Reassigned by reloadRecommendations, so anyone who reads it before a reload keeps the old
     * subject; a ReplaySubject also hands its list to subscribers that arrive after it was
     * emitted.
     */
    var recommendedSubject: ReplaySubject<List<ProductSimple>> = ReplaySubject.create()
        private set

    var popularSubject: ReplaySubject<List<ProductSimple>> = ReplaySubject.create()
        private set

    /**
     * Overwritten by loadPersonalRecommendations on success and never cleared when a load fails.
     */
    var recommendedProducts: List<ProductSimple> = mutableListOf()

    var popularProducts: List<ProductSimple>? = mutableListOf()

    /**
     * Returns a mutable map so the get calls can add their own query keys; a missing user yields
     * empty strings rather than absent keys.
     */
    private fun buildAuthParams(): MutableMap<String, String> {
        return mutableMapOf(
            "apiKey" to getApiKey(),
            "partnerId" to getPartnerId()
        )
    }

    /**
     * Mutates and returns the same map it is given, adding the session id and a timestamp that is
     * taken fresh on each call.
     */
    private fun addSessionParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map["sessionExternalId"] = getSessionExternalId()
        map["timestamp"] = getTimeStamp()
        return map
    }

    private fun getApiKey() = preferencesHelper.getUser()?.retail_rocket_api_key ?: ""

    private fun getPartnerId() = preferencesHelper.getUser()?.retail_rocket_partner_id ?: ""

    private fun getSessionExternalId() = preferencesHelper.getUser()?.session_external_id ?: ""

    /**
     * The pattern writes Z as a literal character, so the hour fields come from the zone set on
     * the next line rather than from the device zone.
     */
    private fun getTimeStamp(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("ISO")
        return simpleDateFormat.format(Date())
    }

    /**
     * Both the remote config flag and a stored user are needed; only the send methods and
     * reloadRecommendations check this, not the public load methods.
     */
    private fun isRetailRocketEnabled(): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        return remoteConfig.getBoolean("retail_rocket") && preferencesHelper.getUser() != null
    }


    private fun loadPopularProducts(): Single<List<ProductSimple>> {
        return getClient.partnerPopularRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
            }
        )
            .flatMap { list ->
                apiHelper.getGoodsByOffersIdsForRr(list.RRProducts.map { it.productId })
                    .map {
                        // A response with null data becomes an empty list, so this Single succeeds
                        // where the public loaders would fail.
                        it.data?.goods ?: emptyList()
                    }.map {
                        popularProducts = it
                        it
                    }
            }
    }

    private fun loadPersonalRecommendations(): Single<List<ProductSimple>> {
        return getClient.personalCompositeRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
            }
        )
            .flatMap { list ->
                apiHelper.getGoodsByOffersIdsForRr(list.RRProducts.map { it.productId })
                    .map { wrapper ->
                        recommendedProducts = wrapper.data?.goods ?: emptyList()
                        recommendedProducts
                    }
            }
    }

    /**
     * The result of subscribe is dropped, so the request cannot be cancelled and runs to
     * completion or error.
     */
    @SuppressLint("CheckResult")
    fun sendProductEvent(productId: String) {
        if (!isRetailRocketEnabled()) return
        // productId.toLong() runs here on the caller's thread, so a non-numeric id throws
        // NumberFormatException out of this method instead of being logged.
        postClient.postProductEvent(
            buildAuthParams(),
            addSessionParams(
                mutableMapOf(
                    "productId" to productId.toLong()
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.logException(it) })
    }

    fun loadAlternativeProducts(id: String): Single<List<ProductSimple>> {
        return getClient.alternativeRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
                put("productIds", id)
            }
        )
            .flatMap {
                apiHelper.getGoodsByOffersIdsForRr(it.RRProducts.map { rr -> rr.productId })
            }
            .map {
                // A null data field makes this map throw, which RxJava turns into an error on the
                // returned Single; the same holds for the other public loaders below.
                it.data!!.goods
            }
    }

    fun loadLikeProducts(ids: List<String>): Single<List<ProductSimple>> {
        return getClient.relatedRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
                // Several ids go out as one comma-joined value, for example listOf("5", "9")
                // becomes "5,9".
                put("productIds", ids.joinToString(","))
            }
        )
            .flatMap {
                apiHelper.getGoodsByOffersIdsForRr(it.RRProducts.map { rr -> rr.productId })
            }
            .map {
                it.data!!.goods
            }
    }

    /**
     * Same request as loadLikeProducts with a single id, so loadLikeProducts(listOf(id)) sends
     * identical params.
     */
    fun loadLikeProductById(id: String): Single<List<ProductSimple>> {
        return getClient.relatedRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
                put("productIds", id)
            }
        )
            .flatMap {
                apiHelper.getGoodsByOffersIdsForRr(it.RRProducts.map { rr -> rr.productId })
            }
            .map {
                it.data!!.goods
            }
    }

    fun loadPopularProductsByCategory(ids: List<String>): Single<List<ProductSimple>> {
        return getClient.categoryPopularRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
                put("categoryIds", ids.joinToString(","))
            }
        )
            .flatMap {
                apiHelper.getGoodsByOffersIdsForRr(it.RRProducts.map { rr -> rr.productId })
            }
            .map {
                it.data!!.goods
            }
    }

    @SuppressLint("CheckResult")
    fun sendGroupEvent(productId: String, productIds: List<Long>) {
        if (!isRetailRocketEnabled()) return
        postClient.postGroupEvent(
            buildAuthParams(),
            addSessionParams(
                mutableMapOf(
                    "groupId" to productId.toLong(),
                    "productIds" to productIds
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.logException(it) })
    }

    @SuppressLint("CheckResult")
    fun sendProductAction(productId: String) {
        if (!isRetailRocketEnabled()) return
        postClient.postProductAction(
            buildAuthParams(),
            addSessionParams(
                mutableMapOf(
                    "productId" to productId.toLong()
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.logException(it) })
    }

    @SuppressLint("CheckResult")
    fun sendSearchEvent(searchPhrase: String) {
        if (!isRetailRocketEnabled()) return
        postClient.postSearchEvent(
            buildAuthParams(),
            addSessionParams(
                mutableMapOf(
                    "searchPhrase" to searchPhrase
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.logException(it) })
    }

    fun searchRecommendations(searchPhrase: String): Single<List<ProductSimple>> {
        return getClient.searchRecommendations(
            buildAuthParams().apply {
                put("sessionExternalId", getSessionExternalId())
                put("searchPhrase", searchPhrase)
            }
        )
            .flatMap {
                apiHelper.getGoodsByOffersIdsForRr(it.RRProducts.map { rr -> rr.productId })
            }
            .map {
                it.data!!.goods
            }
    }

    @SuppressLint("CheckResult")
    fun reloadRecommendations() {
        if (!isRetailRocketEnabled()) return

        val user = preferencesHelper.getUser() ?: return
        // A blank key, partner id or session id stops the reload before the subjects are replaced,
        // so earlier subjects and their values stay in place.
        if (user.retail_rocket_api_key.isNullOrBlank()
            || user.retail_rocket_partner_id.isNullOrBlank()
            || user.session_external_id.isNullOrBlank()
        ) return

        recommendedSubject = ReplaySubject.create()
        popularSubject = ReplaySubject.create()
        // Local copies keep each callback bound to the subjects made by this call, so a slow
        // response from an earlier reload completes the old subjects rather than the new ones.
        val recommended = recommendedSubject
        val popular = popularSubject

        loadPersonalRecommendations()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    recommended.onNext(it)
                    recommended.onComplete()
                },
                { throwable -> ErrorLogger.logException(throwable) }
            )

        loadPopularProducts()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    popular.onNext(it)
                    popular.onComplete()
                },
                { throwable -> ErrorLogger.logException(throwable) }
            )
    }

    @SuppressLint("CheckResult")
    fun sendOrderEvents(rockets: List<RetailRocket>) {
        if (!isRetailRocketEnabled()) return

        val preparedRockets = mutableListOf<Map<String, Any>>()
        for (i in rockets.indices) {
            // Writes the session id and timestamp into the caller's RetailRocket objects, so the
            // passed list is changed in place.
            rockets[i].sessionExternalId = getSessionExternalId()
            rockets[i].timestamp = getTimeStamp()
            // Each order is wrapped under the key "order"; an empty list still posts an empty
            // body.
            preparedRockets.add(mutableMapOf("order" to rockets[i]))
        }
        postClient.postOrderEvents(
            buildAuthParams(),
            preparedRockets
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.logException(it) })
    }
}
