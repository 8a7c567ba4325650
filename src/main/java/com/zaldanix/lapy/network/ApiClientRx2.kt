/*
 * Defines the app's server API as a Retrofit interface whose endpoints return RxJava2
 * `Single<ServerResponse<…>>` or `Completable`. GET calls put their parameters in the query
 * string, and `@FormUrlEncoded` calls put them in a url-encoded body. `ApiFactory` builds an
 * implementation from the base URL, HTTP client and Jackson mapper that `ApiHelper` supplies.
 * `ApiRepository` is the layer callers use: each of its methods builds a parameter map, passes it
 * through `ApiConfig` to add the secure parameters, and calls the matching endpoint on a newly
 * created client. The nested `@Keep` data classes are the payload types decoded inside
 * `ServerResponse`, and every field in them is nullable.
 */
package com.zaldanix.lapy.network

import androidx.annotation.Keep
import com.zaldanix.lapy.models.Banner
import com.zaldanix.lapy.models.Bonus
import com.zaldanix.lapy.models.Category
import com.zaldanix.lapy.models.City
import com.zaldanix.lapy.models.EntryPoints
import com.zaldanix.lapy.models.FullInfo
import com.zaldanix.lapy.models.Message
import com.zaldanix.lapy.models.ResponseWrapper
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.Settings
import com.zaldanix.lapy.models.Stamp
import com.zaldanix.lapy.models.User
import com.zaldanix.lapy.models.kotlin_models.ActionType
import com.zaldanix.lapy.models.kotlin_models.Brand
import com.zaldanix.lapy.models.kotlin_models.CartCalc
import com.zaldanix.lapy.models.kotlin_models.CartParam
import com.zaldanix.lapy.models.kotlin_models.Filter
import com.zaldanix.lapy.models.kotlin_models.Info
import com.zaldanix.lapy.models.kotlin_models.NewFeatures
import com.zaldanix.lapy.models.kotlin_models.Product
import com.zaldanix.lapy.ui.profile.chances.chance.ChancesContract.ChancesResponse
import com.zaldanix.lapy.ui.profile.chances.winners.WinnerContract.WinnerResponse
import com.fasterxml.jackson.annotation.JsonProperty
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import app.data.ApiConfig
import app.data.ApiHelper
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Each path is relative and is resolved against the base URL given to Retrofit in
 * `ApiFactory.create`. The Retrofit Rx adapter defers every request until the returned `Single` or
 * `Completable` is subscribed.
 */
interface ApiClientRx2 {

    /**
     * This is the only endpoint without a parameter map, so it sends none of the secure parameters
     * the repository adds elsewhere.
     */
    @GET("start/")
    fun getToken(): Single<ServerResponse<TokenResponse>>

    @GET("settings/")
    fun getSettings(@QueryMap params: Map<String, String>): Single<ServerResponse<SettingsResponse>>

    @GET("brand_list/")
    fun getBrands(@QueryMap params: Map<String, String>): Single<ServerResponse<BrandsResponse>>

    @GET("brand_detail/")
    fun getBrandDetail(@QueryMap params: Map<String, String>): Single<ServerResponse<BrandDetailResponse>>

    @GET("personal_bonus/")
    fun getBonus(@QueryMap params: Map<String, String>): Single<ServerResponse<BonusResponse>>

    @GET("stamps_october/")
    fun getStamps(@QueryMap params: Map<String, String>): Single<ServerResponse<StampsResponse>>

    @GET("stamps_winners/")
    fun getStampsWinners(@QueryMap params: Map<String, String>): Single<ServerResponse<WinnerResponse>>

    @GET("info/")
    fun getInfo(@QueryMap params: Map<String, String>): Single<ServerResponse<InfoResponse>>

    /**
     * `getInfo`, `getInfoList` and `getActions` all hit `info/`. They differ only in the
     * parameters the repository sends and the class Jackson decodes the payload into: one object
     * here, a list in `getInfoList`.
     */
    @GET("info/")
    fun getInfoList(@QueryMap params: Map<String, String>): Single<ServerResponse<InfoListResponse>>

    @POST("email_verify/")
    fun verifyEmail(@QueryMap params: Map<String, String>): Single<ServerResponse<EmailVerifyResponse>>

    @FormUrlEncoded
    @POST("feedback/")
    fun sendFeedback(@FieldMap params: Map<String, String>): Single<ServerResponse<FeedbackResponse>>

    @GET("disposable_token/")
    fun getDisposableToken(@QueryMap params: Map<String, String>): Single<ServerResponse<DisposableTokenResponse>>

    /**
     * A `Completable` discards the response body and reports only success or error.
     */
    @GET("logout/")
    fun logout(@QueryMap params: Map<String, String>): Completable

    @FormUrlEncoded
    @PUT("disable_delivery_mode/")
    fun disableDeliveryMode(@FieldMap params: Map<String, String>): Completable

    @GET("goods_list/")
    fun getCatalog(@QueryMap params: Map<String, String>): Single<ServerResponse<CatalogResponse>>

    @GET("goods_list_by_offers_ids/")
    fun getGoodsByOffersIds(@QueryMap params: Map<String, String>): Single<ServerResponse<ResponseWrapper>>

    @GET("goods_list_by_offers_ids_for_rr/")
    fun getGoodsByOffersIdsForRr(@QueryMap params: Map<String, String>): Single<ServerResponse<ResponseWrapper>>

    @GET("offer_types/")
    fun getActionTypes(@QueryMap params: Map<String, String>): Single<ServerResponse<ActionTypeResponse>>

    @GET("categories/")
    fun getCategories(@QueryMap params: Map<String, String>): Single<ServerResponse<CategoriesResponse>>

    @GET("brand_popular/")
    fun getPopularBrands(@QueryMap params: Map<String, String>): Single<ServerResponse<BrandsResponse>>

    /**
     * Unlike the other endpoints, the payload here is a bare `List<City>` rather than a wrapper
     * class.
     */
    @GET("city_list/")
    fun getCities(@QueryMap params: Map<String, String>): Single<ServerResponse<List<City>>>

    @GET("yandex_map_key/")
    fun getYandexMapKey(@QueryMap params: Map<String, String>): Single<ServerResponse<YandexMapKitKeyResponse>>

    /**
     * Also a POST that carries its parameters in the query string, like `verifyEmail`.
     */
    @POST("update_stamps_chance/")
    fun getChances(@QueryMap params: Map<String, String>): Single<ServerResponse<ChancesResponse>>

    @GET("entry_points/")
    fun getEntryPoints(@QueryMap params: Map<String, String>): Single<ServerResponse<EntryPointsResponse>>

    @GET("baner_list/")
    fun getBanners(@QueryMap params: Map<String, String>): Single<ServerResponse<BannersResponse>>

    @GET("info/")
    fun getActions(@QueryMap params: Map<String, String>): Single<ServerResponse<ActionsResponse>>

    @GET("user_cart/")
    fun getCart(@QueryMap params: Map<String, String>): Single<ServerResponse<CartResponse>>

    @FormUrlEncoded
    @POST("user_cart/")
    fun addToCart(@FieldMap params: Map<String, String>): Single<ServerResponse<CartResponse>>

    @FormUrlEncoded
    @PUT("user_cart/")
    fun updateCart(@FieldMap params: Map<String, String>): Single<ServerResponse<CartResponse>>

    @GET("personal_messages/")
    fun getMessages(@QueryMap params: Map<String, String>): Single<ServerResponse<MessagesResponse>>

    @FormUrlEncoded
    @POST("personal_messages/")
    fun sendMessage(@FieldMap params: Map<String, String>): Single<ServerResponse<SimpleResultResponse>>

    @FormUrlEncoded
    @HTTP(path = "personal_messages/", method = "DELETE", hasBody = true)
    fun deleteMessage(@FieldMap params: Map<String, String>): Single<ServerResponse<SimpleResultResponse>>

    @GET("new_features/")
    fun getNewFeatures(@QueryMap params: Map<String, String>): Single<ServerResponse<NewFeaturesResponse>>

    @GET("user_info/")
    fun getUserInfo(@QueryMap params: Map<String, String>): Single<ServerResponse<UserResponse>>

    @FormUrlEncoded
    @POST("user_info/")
    fun updateUserInfo(@FieldMap params: Map<String, String>): Single<ServerResponse<UserResponse>>

    /**
     * With `Any` as the payload type, Jackson decodes the payload into generic maps, lists or
     * scalars rather than a typed class.
     */
    @FormUrlEncoded
    @POST("settings/")
    fun updateSettings(@FieldMap params: Map<String, String>): Single<ServerResponse<Any>>

    @GET("filter_list/")
    fun getFilters(@QueryMap params: Map<String, String>): Single<ServerResponse<FiltersResponse>>

    @FormUrlEncoded
    @POST("push_message/")
    fun pushMessage(@FieldMap params: Map<String, String>): Completable

    /**
     * Despite its name, this method sends a GET to `app_launch/`.
     */
    @GET("app_launch/")
    fun addCard(@QueryMap params: Map<String, String>): Single<ServerResponse<Any>>

    @GET("set_favorite_product/")
    fun setFavorite(@QueryMap params: Map<String, String>): Single<ServerResponse<FavoriteResponse>>

    /**
     * Builds the Retrofit-backed implementation of `ApiClientRx2`. All transport settings come
     * from the injected `ApiHelper`.
     */
    class ApiFactory @Inject constructor(
        private val transportResolver: ApiHelper
    ) {

        // Each call builds a new `Retrofit` and a new proxy. `RxJava2CallAdapterFactory.create()`
        // runs requests synchronously on the subscribing thread, so callers choose the thread with
        // `subscribeOn`.
        fun create(): ApiClientRx2 = Retrofit.Builder().run {
            baseUrl(transportResolver.getBaseUrl())
            client(transportResolver.getHttpClient())
            // The converter uses the mapper from `ApiHelper`, and the `@JsonProperty` names on the
            // response classes below are applied through that mapper.
            addConverterFactory(JacksonConverterFactory.create(transportResolver.getObjectMapper()))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            build().create(ApiClientRx2::class.java)
        }
    }

    /**
     * Gives typed methods over `ApiClientRx2`. Each method returns the endpoint's `Single` or
     * `Completable` unsubscribed, so nothing goes over the network until the caller subscribes.
     */
    class ApiRepository @Inject constructor(
        private val apiFactory: ApiFactory,
        private val secureParamsResolver: ApiConfig
    ) {

        // A fresh client is built on every access.
        val api: ApiClientRx2 get() = apiFactory.create()

        /**
         * This getter re-reads `ApiConfig` on every access, so a change in the secure parameters
         * takes effect on the next request built.
         */
        private val secureParams: Map<String, String> get() = secureParamsResolver.getSecureParams()

        /**
         * Endpoints without their own arguments receive only the secure parameter map.
         */
        fun getSettings() = api.getSettings(secureParams)

        fun getBrands() = api.getBrands(secureParams)

        fun getPopularBrands() = api.getPopularBrands(secureParams)

        /**
         * The extra key `brand` is merged with the secure parameters by `withSecureParams` before
         * the call.
         */
        fun getBrandDetail(brandCode: String) =
            api.getBrandDetail(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("brand", brandCode)
            }))

        fun getBonus() = api.getBonus(secureParams)

        fun getStamps() = api.getStamps(secureParams)

        fun getStampsWinners() = api.getStampsWinners(secureParams)

        fun getInfo(type: String) =
            api.getInfo(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("type", type)
            }))

        /**
         * The keys `info_id` and `city_id` are left out entirely when their argument is null,
         * rather than being sent empty.
         */
        fun getInfoList(type: String, infoId: String? = null, cityId: String? = null) =
            api.getInfoList(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("type", type)
                infoId?.let {
                    put("info_id", it)
                }
                cityId?.let {
                    put("city_id", it)
                }
            }))

        fun verifyEmail() =
            api.verifyEmail(secureParams)

        /**
         * Form keys use bracket notation, so the fields arrive as `review[title]`, `review[phone]`
         * and so on. The `name` argument is sent as the review title. `email` and `summary` are
         * omitted when null.
         */
        fun sendFeedback(
            name: String,
            phone: String,
            cityId: String,
            type: String,
            email: String? = null,
            summary: String? = null
        ) =
            api.sendFeedback(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("city_id", cityId)
                put("review[title]", name)
                put("review[phone]", phone)
                email?.let { put("review[email]", it) }
                summary?.let { put("review[summary]", it) }
                put("type", type)
            }))

        /**
         * This is a property, but every read builds a new client and a new `Single`. The request
         * is issued only when that `Single` is subscribed.
         */
        val disposableToken
            get() = api.getDisposableToken(secureParams)

        fun logout() = api.logout(secureParams)

        fun disableDeliveryMode() = api.disableDeliveryMode(secureParams)

        /**
         * `filters` is copied with `toMutableMap`, so the caller's map is not modified. The sort,
         * category, stock and page keys are written after the filters and overwrite any entries
         * with the same name.
         */
        fun getCatalog(
            categoryId: Long?,
            stockId: Long?,
            filters: Map<String, String> = mapOf(),
            sort: Int = 0,
            page: Int = 1
        ) =
            api.getCatalog(secureParamsResolver.withSecureParams(filters.toMutableMap()
                .also { map ->
                    when (sort) {
                        // The numeric sort code maps to a server keyword: 1 gives `up-price`, 2
                        // gives `down-price` and 3 gives `novinki`. Any other value, including the
                        // default 0, gives `popular`.
                        1 -> map["sort"] = "up-price"
                        2 -> map["sort"] = "down-price"
                        3 -> map["sort"] = "novinki"
                        else -> map["sort"] = "popular"
                    }
                    categoryId?.let { map["category_id"] = it.toString() }
                    stockId?.let { map["stock_id"] = it.toString() }
                    // `page` is always sent, with a default of 1. For example, `getCatalog(7,
                    // null, page = 3)` sends `category_id=7`, `sort=popular` and `page=3`.
                    map["page"] = page.toString()
                }
            ))

        /**
         * Here the category id goes under the key `id` rather than `category_id`, and the brand
         * goes under a capitalised `Brand`.
         */
        fun getFilters(
            categoryId: Long?,
            stockId: Long?,
            brand: String?,
            isSale: Boolean
        ) =
            api.getFilters(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                categoryId?.let { put("id", it.toString()) }
                stockId?.let { put("stock_id", it.toString()) }
                brand?.let { put("Brand", it) }
                // `is_protection` is always present, as `"1"` when `isSale` is true and `"0"`
                // otherwise.
                put("is_protection", if (isSale) "1" else "0")
            }))

        // Ids are sent as indexed params: ids[0], ids[1], ...
        fun getGoodsByOffersIds(ids: List<Long>): Single<ServerResponse<ResponseWrapper>> {
            val map = mutableMapOf<String, String>()
            // For example, ids `[5, 9]` produce `ids[0]=5` and `ids[1]=9`. An empty list adds no
            // keys, so only the secure parameters are sent.
            ids.withIndex().forEach {
                map["ids[${it.index}]"] = it.value.toString()
            }
            return api.getGoodsByOffersIds(secureParamsResolver.withSecureParams(map))
        }

        /**
         * Builds the same indexed `ids[n]` map as `getGoodsByOffersIds` and sends it to the
         * `_for_rr` endpoint instead.
         */
        fun getGoodsByOffersIdsForRr(ids: List<Long>): Single<ServerResponse<ResponseWrapper>> {
            val map = mutableMapOf<String, String>()
            ids.withIndex().forEach {
                map["ids[${it.index}]"] = it.value.toString()
            }
            return api.getGoodsByOffersIdsForRr(secureParamsResolver.withSecureParams(map))
        }

        fun getActionTypes() = api.getActionTypes(secureParams)

        /**
         * `type` is fixed to `action` and written last, so it is always present. `offer-type-code`
         * and `city_id` are sent only when non-null.
         */
        fun getActions(offerTypeCode: String?, cityId: String?) =
            api.getActions(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                offerTypeCode?.let { put("offer-type-code", it) }
                cityId?.let { put("city_id", it) }
                put("type", "action")
            }))

        fun getCategories() = api.getCategories(secureParams)

        fun getCities() = api.getCities(secureParams)

        fun getYandexMapKey() = api.getYandexMapKey(secureParams)

        fun getChances() = api.getChances(secureParams)

        fun getEntryPoints() = api.getEntryPoints(secureParams)

        /**
         * `tag` is always sent, and `city_id` only when `cityId` is non-null.
         */
        fun getBanners(tag: String, cityId: String?) =
            api.getBanners(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("tag", tag)
                cityId?.let { put("city_id", it) }
            }))

        /**
         * All three flags are sent on every call as `"1"` or `"0"`, so each call sets all three
         * settings at once.
         */
        fun updateSettings(
            pushNews: Boolean, pushOrderStatus: Boolean, messaging: Boolean
        ) =
            api.updateSettings(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("settings[push_news]", if (pushNews) "1" else "0")
                put("settings[push_order_status]", if (pushOrderStatus) "1" else "0")
                put(
                    "settings[feedback_messaging_enabled]", if (messaging) "1" else "0"
                )
            }))


        fun getCart() = api.getCart(secureParams)

        /**
         * The goods list has one entry at index 0, and the body is sent with PUT to `user_cart/`.
         */
        fun updateCart(goodsId: Long, qty: Int) =
            api.updateCart(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("goods[0][goods_id]", goodsId.toString())
                put("goods[0][qty]", qty.toString())
            }))

        /**
         * Uses the same single-item body as `updateCart` but with POST. `discountId` is added
         * under `goods[0][discountId]` only when it is non-null.
         */
        fun addToCart(goodsId: Long, qty: Int, discountId: Int? = null) =
            api.addToCart(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("goods[0][goods_id]", goodsId.toString())
                put("goods[0][qty]", qty.toString())
                discountId?.let { put("goods[0][discountId]", it.toString()) }
            }))

        /**
         * When `pushToken` is null, only the secure parameters are sent.
         */
        fun getMessages(pushToken: String?) =
            api.getMessages(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                pushToken?.let { put("push_token", it) }
            }))

        /**
         * Marks a message as read by posting its id to `personal_messages/` through the
         * `sendMessage` endpoint.
         */
        fun markMessageAsRead(messageId: String) =
            api.sendMessage(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("id", messageId)
            }))

        /**
         * The id travels in the form body of the DELETE request set up on the `deleteMessage`
         * endpoint.
         */
        fun deleteMessage(messageId: String) =
            api.deleteMessage(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("id", messageId)
            }))

        fun getNewFeatures() = api.getNewFeatures(secureParams)

        fun getUserInfo() = api.getUserInfo(secureParams)

        /**
         * The six profile fields are put into a `String` map without null checks, so they are sent
         * on every update. The city is sent by its `id` under `user[locationId]`.
         */
        fun updateUser(user: User) =
            api.updateUserInfo(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("user[firstname]", user.firstname)
                put("user[lastname]", user.lastname)
                put("user[midname]", user.midname)
                put("user[birthdate]", user.birthdate)
                put("user[phone]", user.phone)
                put("user[email]", user.email)
                // City, dorsalin_agreed and is_online_check are left out when null. The server
                // value then is not overwritten by this request. Booleans go as "1" or "0".
                user.userCity?.let { put("user[locationId]", it.id) }
                user.dorsalin_agreed?.let {
                    put("user[dorsalin_agreed]", if (it) "1" else "0")
                }
                user.is_online_check?.let {
                    put("user[is_online_check]", if (it) "1" else "0")
                }
            }))

        /**
         * `platform` is always `android`, and the token goes as a form field of the POST, whose
         * result arrives as a `Completable`.
         */
        fun registerPushToken(pushToken: String) =
            api.pushMessage(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("platform", "android")
                put("push_token", pushToken)
            }))

        /**
         * When `card` is null, the request carries only the secure parameters.
         */
        fun addCard(card: String?) =
            api.addCard(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                card?.let {
                    put("card", it)
                }
            }))

        /**
         * The product id is sent as a query parameter on a GET request.
         */
        fun setFavorite(productId: Long) =
            api.setFavorite(secureParamsResolver.withSecureParams(mutableMapOf<String, String>().apply {
                put("product_id", productId.toString())
            }))
    }

    @Keep
    data class TokenResponse(
        @JsonProperty("token")
        val token: String?
    )

    @Keep
    data class SettingsResponse(
        @JsonProperty("settings")
        val settings: Settings?
    )

    @Keep
    data class StampsResponse(
        @JsonProperty("stamps")
        val stamps: Stamp?
    )

    @Keep
    data class InfoResponse(
        @JsonProperty("info")
        val info: FullInfo?
    )

    /**
     * Reads the same `info` key as `InfoResponse` but decodes it as a list, which matches the
     * shared `info/` path of `getInfoList`.
     */
    @Keep
    data class InfoListResponse(
        @JsonProperty("info")
        val infoList: List<FullInfo>?
    )

    @Keep
    data class EmailVerifyResponse(
        @JsonProperty("result")
        val result: Boolean?
    )

    @Keep
    data class FeedbackResponse(
        @JsonProperty("feedback_text")
        val feedback: String?
    )

    @Keep
    data class BrandsResponse(
        @JsonProperty("brands_list")
        val brands: List<Brand>?
    )

    @Keep
    data class BrandDetailResponse(
        @JsonProperty("brand")
        val brandDetail: Brand?
    )

    @Keep
    data class BonusResponse(
        @JsonProperty("bonus")
        val bonus: Bonus?
    )

    @Keep
    data class ActionTypeResponse(
        @JsonProperty("offerTypes")
        val types: List<ActionType>?
    )

    @Keep
    data class ActionsResponse(
        @JsonProperty("info")
        val actions: List<Info>?
    )

    /**
     * A single cart reply holds both parts: `cart_param` and `cart_calc`, as separate objects.
     */
    @Keep
    data class CartResponse(
        @JsonProperty("cart_param")
        val cartParam: CartParam?,
        @JsonProperty("cart_calc")
        val cartCalc: CartCalc?
    )

    /**
     * `total_pages` tells a caller how far the `page` argument of `getCatalog` can go, and
     * `total_items` gives the overall count across those pages.
     */
    @Keep
    data class CatalogResponse(
        @JsonProperty("goods")
        val products: List<Product>?,
        @JsonProperty("total_items")
        val totalItems: Int?,
        @JsonProperty("total_pages")
        val totalPages: Int?
    )

    @Keep
    data class MessagesResponse(
        @JsonProperty("message")
        val messages: List<Message>?
    )

    @Keep
    data class SimpleResultResponse(
        @JsonProperty("result")
        val result: Boolean?
    )

    @Keep
    data class CategoriesResponse(
        @JsonProperty("categories")
        val categories: List<Category>?
    )

    /**
     * Holds the value of the `validKey` field returned by `yandex_map_key/`.
     */
    @Keep
    data class YandexMapKitKeyResponse(
        @JsonProperty("validKey")
        val validKey: String?
    )

    @Keep
    data class EntryPointsResponse(
        @JsonProperty("entry_points")
        val entryPoints: List<EntryPoints>?
    )

    @Keep
    data class NewFeaturesResponse(
        @JsonProperty("new_features")
        val newFeatures: NewFeatures?
    )

    @Keep
    data class BannersResponse(
        @JsonProperty("banners")
        val banners: List<Banner>?
    )

    @Keep
    data class FiltersResponse(
        @JsonProperty("filter_list")
        val filters: List<Filter>?
    )

    @Keep
    data class UserResponse(
        @JsonProperty("user")
        val user: User?
    )

    /**
     * The key is camel-cased `disposableToken`, unlike the snake_case keys used in most other
     * replies.
     */
    @Keep
    data class DisposableTokenResponse(
        @JsonProperty("disposableToken")
        val disposableToken: String?
    )

    @Keep
    data class SuccessResponse(
        @JsonProperty("success")
        val success: Boolean?
    )

    /**
     * Holds the `is_favorite` flag returned by `set_favorite_product/`.
     */
    @Keep
    data class FavoriteResponse(
        @JsonProperty("is_favorite")
        val isFavorite: Boolean?
    )
}
