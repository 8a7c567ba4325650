/*
 * Each public method here builds one event and passes it to one service. User identity is shared
 * state: initAnalytics and identifyUser set the Firebase user id and the Dorsalin customer, and
 * anonymizeDorsalin clears both. Purchase and revenue events for Firebase, Facebook, AppMetrica
 * and AppsFlyer take their amount from orderTotal and the fixed CURRENCY, one event per order.
 * Dorsalin product events share productProperties, so add-to-cart and wishlist events carry the
 * same keys.
 */
package app.ui.common

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.dorsalin.sdk.Dorsalin
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import com.zaldanix.lapy.models.GoodsItem
import com.zaldanix.lapy.models.Order
import com.zaldanix.lapy.models.ProductSimple
import com.zaldanix.lapy.models.User
import com.zaldanix.lapy.models.kotlin_models.Product
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One entry point for every analytics service. The prefix of a method says where it goes:
 * log* to Firebase Analytics, track* to Dorsalin, logFacebook* to the Facebook app events,
 * report* to AppMetrica and logAppsFlyer* to AppsFlyer. The Facebook events are sent only once the
 * Facebook SDK is initialised; the AppsFlyer SDK is not part of this build, so its events are only
 * written to the log.
 */
@Singleton
class AnalyticsManager @Inject constructor(
    private val context: Context,
    private val preferencesHelper: PreferenceStorage,
    private val firebaseAnalytics: FirebaseAnalytics
) {

    /**
     * Turns collection on and, when a user is already stored, carries on with that identity.
     */
    fun initAnalytics(application: Application) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        // activateApp needs an initialised Facebook SDK; when it is not, this step is skipped,
        // just as facebookLogger skips later Facebook events.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.activateApp(application)
        }
        // With no stored user, the analytics stay anonymous until identifyUser is called.
        preferencesHelper.getUser()?.let { identifyUser(it) }
    }

    fun identifyUser(user: User?) {
        // A null user, or a user without an id, returns before anything is set, so any earlier
        // identity stays in place.
        val id = user?.id ?: return
        firebaseAnalytics.setUserId(id)
        // The profile fields go in as they are, so a missing phone or email is a null value in the
        // map.
        Dorsalin.identifyCustomer(id, mapOf(
            "phone" to user.phone,
            "email" to user.email,
            "first_name" to user.firstname,
            "last_name" to user.lastname
        ))
    }

    /**
     * After logout the following Dorsalin events no longer belong to the user.
     */
    fun anonymizeDorsalin() {
        // Clearing the Firebase user id as well keeps the two services anonymous together.
        firebaseAnalytics.setUserId(null)
        Dorsalin.anonymize()
    }

    // Firebase

    fun logSimpleEvent(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }

    /**
     * Delegates to logSimpleEvent, so both names send the same event without parameters.
     */
    fun logEvent(name: String) {
        logSimpleEvent(name)
    }

    fun logFirebaseEvent(name: String, params: Bundle?) {
        firebaseAnalytics.logEvent(name, params)
    }

    /**
     * Delegates to logFirebaseEvent; a null bundle sends the event without parameters.
     */
    fun logEventWithParams(name: String, params: Bundle?) {
        logFirebaseEvent(name, params)
    }

    fun logBeginCheckout(params: Bundle?) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
    }

    /**
     * One purchase event per order, with the order's actual total.
     */
    fun logFirebasePurchase(orders: List<Order>?) {
        // A null list sends nothing; a list of two orders sends two purchase events, each with its
        // own id and total.
        orders?.forEach { order ->
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, order.id)
                // An order with no cart calculation or price reports 0.0 through orderTotal.
                putDouble(FirebaseAnalytics.Param.VALUE, orderTotal(order))
                putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY)
            })
        }
    }

    fun logCatalogueOkGo(quantity: String?, productId: String?, price: String?) {
        logFirebaseEvent("Catalogue_Ok_Go", Bundle().apply {
            putString("quantity", quantity)
            putString("id_goods", productId)
            putString("goods_price", price)
        })
    }

    fun logCatalogueCancelGo() {
        logSimpleEvent("Catalogue_Cancel_Go")
    }

    fun logCatalogueItemCardGo() {
        logSimpleEvent("Catalogue_ItemCard_Go")
    }

    fun logCatalogueBackGo() {
        logSimpleEvent("Catalogue_Back_Go")
    }

    fun logOnboardingChooseCity() {
        logSimpleEvent("Onboarding_ChooseCity_Go")
    }

    fun logRegistrationSuccess() {
        logSimpleEvent("Registration_Success_Go")
    }

    // Dorsalin

    fun trackDorsalinEvent(properties: Map<String, Any?>?, eventType: String) {
        // A null properties map becomes an empty one, so the event still goes out with only its
        // type.
        Dorsalin.trackEvent(eventType, properties.orEmpty())
    }

    /**
     * The screen type and name are what the attached view reports as its dialog message and
     * title; from is the placement of the button.
     */
    fun addToCart(productId: String?, screenType: String?, screenName: String?, from: String?) {
        // trackAddToCartSuccess and trackRoundUpAddToCart send this same add_to_cart type, with
        // the actions success and round_up_click, so only the action tells the three apart.
        trackProductAction("add_to_cart", "add_click", productId, screenType, screenName, from)
    }

    fun trackAddToCartSuccess(productId: String?, screenType: String?, screenName: String?, from: String?) {
        trackProductAction("add_to_cart", "success", productId, screenType, screenName, from)
    }

    fun trackRoundUpAddToCart(productId: String?, screenType: String?, screenName: String?, from: String?) {
        trackProductAction("add_to_cart", "round_up_click", productId, screenType, screenName, from)
    }

    fun trackAddToWishlistClick(
        productId: String?,
        category: String?,
        screenType: String?,
        screenName: String?,
        from: String?
    ) {
        // Adding the pair to the map puts category on top of the shared product keys; only this
        // wishlist click carries a category key.
        trackDorsalinEvent(
            productProperties("add_click", productId, screenType, screenName, from) + ("category" to category),
            "add_to_wishlist"
        )
    }

    fun trackAddToWishlistSuccess(productId: String?, screenType: String?, screenName: String?, from: String?) {
        trackProductAction("add_to_wishlist", "success", productId, screenType, screenName, from)
    }

    /**
     * The category name goes under screen_name, the key that product events also use for the
     * screen.
     */
    fun trackCatalogueView(categoryId: String?, categoryName: String?) {
        trackDorsalinEvent(mapOf(
            "screen_type" to "catalog",
            "screen_name" to categoryName,
            "category_id" to categoryId
        ), "screen_view")
    }

    fun trackCartScreen() {
        trackDorsalinEvent(mapOf("screen_type" to "cart"), "screen_view")
    }

    fun trackCheckoutScreen() {
        trackDorsalinEvent(mapOf("screen_type" to "checkout"), "screen_view")
    }

    fun trackCheckoutPayment(deliveryType: String?, isExpress: Boolean) {
        trackDorsalinEvent(mapOf(
            "screen_type" to "checkout",
            "action" to "payment_click",
            "delivery_type" to deliveryType,
            "is_express" to isExpress
        ), "checkout_action")
    }

    fun trackOrderPlaced(paymentType: String?, deliveryType: String?, orderId: String?, isExpress: Boolean) {
        trackDorsalinEvent(mapOf(
            "payment_type" to paymentType,
            "delivery_type" to deliveryType,
            "order_id" to orderId,
            "is_express" to isExpress
        ), "order_placed")
    }

    fun trackOrderProcessed(isExpress: Boolean) {
        trackDorsalinEvent(mapOf("is_express" to isExpress), "order_processed")
    }

    fun trackExpressDeliveryAddress() {
        trackDorsalinEvent(mapOf(
            "screen_type" to "delivery_address_choossing",
            "action" to "address_save"
        ), "express_delivery")
    }

    /**
     * Both onboarding methods share one event type and differ only in action; page keeps its Int
     * type in the map.
     */
    fun trackOnboardingShown(page: Int) {
        trackDorsalinEvent(mapOf("action" to "shown", "page" to page), "onboarding")
    }

    fun trackOnboardingNextClick(page: Int) {
        trackDorsalinEvent(mapOf("action" to "next_click", "page" to page), "onboarding")
    }

    fun trackLoginSuccess() {
        trackDorsalinEvent(mapOf("action" to "success"), "login")
    }

    fun trackLogout() {
        trackDorsalinEvent(mapOf("action" to "click"), "logout")
    }

    // Facebook

    fun logFacebookAddToCart(productId: String?, currency: String, value: Double, quantity: String?) {
        // value is the sum Facebook records for the event; currency comes from the caller here,
        // while purchases use CURRENCY.
        facebookLogger()?.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, value, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
            putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, quantity)
        })
    }

    fun logFacebookContentView(contentId: String?, currency: String, price: Double?) {
        // A missing price is sent as 0.0, because this logEvent overload takes a primitive double.
        facebookLogger()?.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price ?: 0.0, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        })
    }

    fun logFacebookSearch(query: String?) {
        // Uses the overload without a value sum, as a search has no amount.
        facebookLogger()?.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, query)
        })
    }

    fun logFacebookPurchase(orders: List<Order>?) {
        // Returns before looking at the orders when the SDK is not initialised, so one check
        // covers every order.
        val logger = facebookLogger() ?: return
        orders?.forEach { order ->
            logger.logPurchase(BigDecimal.valueOf(orderTotal(order)), Currency.getInstance(CURRENCY), Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, order.id)
            })
        }
    }

    // AppMetrica

    fun reportOrderRevenue(orders: List<Order>?) {
        // One revenue event per order, with the total as a Double under value; a null list reports
        // nothing.
        orders?.forEach { order ->
            YandexMetrica.reportEvent("revenue", mapOf(
                "order_id" to order.id,
                "value" to orderTotal(order),
                "currency" to CURRENCY
            ))
        }
    }

    // AppsFlyer

    /**
     * No AppsFlyer SDK is present, so there is no AppsFlyer device id to send with an order.
     */
    fun getAppsFlyerUid(): String? = null

    fun logAppsFlyerAddToCart(item: GoodsItem?) {
        // Any missing link among item, product and price leaves that entry null instead of
        // throwing.
        logAppsFlyer("af_add_to_cart", mapOf(
            "af_content_id" to item?.product?.id,
            "af_price" to item?.product?.price?.actual,
            "af_quantity" to item?.qty
        ))
    }

    fun logAppsFlyerRemoveFromCart(product: ProductSimple?) {
        logAppsFlyer("remove_from_cart", mapOf("af_content_id" to product?.id))
    }

    fun logAppsFlyerContentView(product: ProductSimple?) {
        logAppsFlyer("af_content_view", mapOf(
            "af_content_id" to product?.id,
            "af_price" to product?.price?.actual
        ))
    }

    fun logAppsFlyerListView(products: List<Product>?, categoryId: String?) {
        logAppsFlyer("af_list_view", mapOf(
            "af_content_list" to products?.mapNotNull { it.id },
            "af_content_type" to categoryId
        ))
    }

    fun logAppsFlyerInitiatedCheckout(goods: List<GoodsItem>?, totalPrice: Double?) {
        // Lines without a product id are left out of the ids, and a missing qty counts as 0: lines
        // with 2, null and 3 give a quantity of 5.
        logAppsFlyer("af_initiated_checkout", mapOf(
            "af_content_id" to goods?.mapNotNull { it.product?.id },
            "af_quantity" to goods?.sumOf { it.qty ?: 0 },
            "af_price" to totalPrice
        ))
    }

    fun logAppsFlyerLogin() {
        logAppsFlyer("af_login", emptyMap())
    }

    fun logAppsFlyerPurchase(orders: List<Order>?) {
        orders?.forEach { logAppsFlyer("af_purchase", purchaseValues(it)) }
    }

    fun logAppsFlyerFirstPurchase(orders: List<Order>?) {
        orders?.forEach { logAppsFlyer("first_purchase", purchaseValues(it)) }
    }

    /**
     * Shared by the purchase and first-purchase events, which differ only in event name, so their
     * keys and amounts match.
     */
    private fun purchaseValues(order: Order): Map<String, Any?> = mapOf(
        "af_order_id" to order.id,
        "af_revenue" to orderTotal(order),
        "af_currency" to CURRENCY
    )

    private fun logAppsFlyer(event: String, values: Map<String, Any?>) {
        // The map is written through its toString, so an empty one shows as af_login {}.
        Log.i(APPS_FLYER_TAG, "$event $values")
    }

    private fun trackProductAction(
        eventType: String,
        action: String,
        productId: String?,
        screenType: String?,
        screenName: String?,
        from: String?
    ) {
        trackDorsalinEvent(productProperties(action, productId, screenType, screenName, from), eventType)
    }

    /**
     * from goes out as placement_type; the literal map always has these five keys, nulls included.
     */
    private fun productProperties(
        action: String,
        productId: String?,
        screenType: String?,
        screenName: String?,
        from: String?
    ): Map<String, Any?> = mapOf(
        "screen_type" to screenType,
        "screen_name" to screenName,
        "placement_type" to from,
        "action" to action,
        "product_id" to productId
    )

    /**
     * Created on each call instead of being kept, and null while the SDK is not initialised, which
     * is how each Facebook method skips its event.
     */
    private fun facebookLogger(): AppEventsLogger? =
        if (FacebookSdk.isInitialized()) AppEventsLogger.newLogger(context) else null

    /**
     * Any null on the way to the actual total gives 0.0, so an order without a cart calculation
     * reports zero revenue instead of failing.
     */
    private fun orderTotal(order: Order): Double = order.cartCalc?.totalPrice?.actual ?: 0.0

    private companion object {
        /**
         * The ISO 4217 code for all purchase and revenue events; Currency.getInstance rejects
         * anything but a valid code.
         */
        const val CURRENCY = "RUB"
        const val APPS_FLYER_TAG = "AppsFlyer"
    }
}
