/*
 * Acts as the app's gateway to the backend. Request methods build a map of form fields (the two
 * paged goods-list methods write into the caller's map instead), pass it through
 * applyCommonParams, and call one ApiService endpoint on a service rebuilt by buildService. Most
 * replies are only rescheduled. The cart-returning calls go through syncCartState, and a few
 * others write categories, cities, entry points, the active-orders flag or the unread-message
 * count into injected stores before emission. Two of those writes also post Otto events, always
 * through a main-looper Handler.
 */
package app.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldanix.lapy.bus.events.ActiveOrdersEvents;
import com.zaldanix.lapy.bus.events.PushMessageEvent;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.CardActivateRequest;
import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.Filter;
import com.zaldanix.lapy.models.FullTalreTra;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Message;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetsCategory;
import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.models.PushMessage;
import com.zaldanix.lapy.models.ResponseWrap;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.Review;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;
import app.context.injection.CatalogDatabase;
import navigation.SessionState;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds form parameters for each server call, passes them through ApiConfig via
 * applyCommonParams, and returns an Observable that is subscribed on io and delivers results on
 * the main thread. Calls that change the cart, categories, cities, entry points, active orders or
 * unread messages also update local state inside the response map, on the io thread.
 */
public class ApiRepository {

    /**
     * Supplies the base URL, OkHttpClient and Jackson ObjectMapper. buildService reads all three
     * afresh on every request, so nothing about the connection is held by the repository itself.
     */
    private final ApiHelper apiHelper;
    /**
     * Public and mutable. Its whole contents are replaced by onCategoriesLoaded each time a
     * getCategoriesTree response arrives.
     */
    public CatalogDatabase categoryCache;
    /**
     * Receives the city list from getCities, but only when the returned list is non-empty, so an
     * empty reply keeps the previously stored cities.
     */
    public SessionState cityCache;
    /**
     * Read while building params (current user, current city, push token) and written by response
     * maps (entry points and banners, the active-orders flag, the unread message count). Methods
     * that read getCity() need a city already stored here.
     */
    public final PreferenceStorage session;
    /**
     * Local mirror of the server cart. syncCartState either clears it or rebuilds it after every
     * Cart-typed response.
     */
    private final CartTool cartManager;
    /**
     * Used only by applyCommonParams. Every string parameter map sent from this class passes
     * through its withSecureParams before the request is made.
     */
    private final ApiConfig requestSigner;
    /**
     * Exposed through getContext. None of the request builders here read it.
     */
    private final Context context;
    /**
     * Otto bus. It is used only by postPushMessageEvent and postActiveOrdersEvent, and each posts
     * from a main-looper Handler.
     */
    private final Bus bus;

    /**
     * All collaborators are injected and stored. No request is issued during construction.
     */
    @Inject
    public ApiRepository(CatalogDatabase categoryCache,
                         SessionState cityCache,
                         PreferenceStorage session,
                         CartTool cartManager,
                         ApiConfig requestSigner,
                         Context context,
                         Bus bus,
                         ApiHelper apiHelper) {
        this.apiHelper = apiHelper;
        this.categoryCache = categoryCache;
        this.cityCache = cityCache;
        this.session = session;
        this.cartManager = cartManager;
        this.requestSigner = requestSigner;
        this.context = context;
        this.bus = bus;
        new GsonBuilder()
                .setLenient()
                .create();
    }

    /**
     * Wraps a string as a text/plain request part. Only savePet uses it, because that endpoint
     * takes multipart parts rather than plain form fields.
     */
    private RequestBody textBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Response hook for addGoodsToCart. It mirrors the returned cart into CartTool and passes the
     * response through unchanged, so subscribers still receive the full ServerResponse.
     */
    private ServerResponse<Cart> onGoodsAdded(ServerResponse<Cart> serverResponse) {
        syncCartState(serverResponse.data);
        return serverResponse;
    }

    /**
     * Same cart mirroring as onGoodsAdded, applied after setCartGoods sends the whole goods list.
     */
    private ServerResponse<Cart> onGoodsListUpdated(ServerResponse<Cart> serverResponse) {
        syncCartState(serverResponse.data);
        return serverResponse;
    }

    /**
     * Same cart mirroring, applied after applyPromoCode so the promo-adjusted total reaches
     * CartTool.
     */
    private ServerResponse<Cart> onPromoCodeApplied(ServerResponse<Cart> serverResponse) {
        syncCartState(serverResponse.data);
        return serverResponse;
    }

    /**
     * Clearing before saving means categories missing from the new tree do not linger locally. A
     * null data field makes this throw inside map, which reaches subscribers as onError and leaves
     * the cache already cleared.
     */
    private ServerResponse<ResponseWrapper> onCategoriesLoaded(ServerResponse<ResponseWrapper> serverResponse) {
        categoryCache.clearCategories();
        categoryCache.saveCategories(serverResponse.data.categories, -1L);
        return serverResponse;
    }

    /**
     * Unwraps the city list for getCities. A null or empty list leaves SessionState's previous
     * cities untouched but is still returned, so the subscriber can receive null or an empty list.
     */
    private List<City> onCitiesLoaded(ServerResponse<List<City>> serverResponse) {
        if (!ShopUiUtils.isNullOrEmpty(serverResponse.data)) {
            cityCache.setCities(serverResponse.data);
        }
        return serverResponse.data;
    }

    /**
     * Unwraps the filter list for getProtectionFilters. No local state is touched, and a null data
     * field throws inside the stream.
     */
    private static List<Filter> extractProtectionFilters(ServerResponse<ResponseWrapper> serverResponse) {
        return serverResponse.data.filters;
    }

    /**
     * Unwraps the filter list for getStockFilters in the same way, without storing anything.
     */
    private static List<Filter> extractStockFilters(ServerResponse<ResponseWrapper> serverResponse) {
        return serverResponse.data.filters;
    }

    /**
     * Response hook for updateCartItemQty. The reply's cart replaces the local mirror.
     */
    private ServerResponse<Cart> onBasketItemChanged(ServerResponse<Cart> serverResponse) {
        syncCartState(serverResponse.data);
        return serverResponse;
    }

    /**
     * Response hook for updateCartWithStamps. The reply's cart replaces the local mirror.
     */
    private ServerResponse<Cart> onStampsCartUpdated(ServerResponse<Cart> serverResponse) {
        syncCartState(serverResponse.data);
        return serverResponse;
    }

    /**
     * A new Retrofit instance and service are built on every call. The base URL, client and object
     * mapper are read from apiHelper each time, so a change there applies to the next request.
     */
    private ApiService buildService() {
        // With createWithScheduler, every Observable the service returns already performs its HTTP
        // call on Schedulers.io. This matches the subscribeOn(io) each public method adds, and all
        // map steps therefore run off the main thread.
        RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
        OkHttpClient httpClient = apiHelper.getHttpClient();
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(apiHelper.getBaseUrl())
                        .client(httpClient)
                        .addConverterFactory(JacksonConverterFactory.create(apiHelper.getObjectMapper()))
                        .addCallAdapterFactory(rxAdapter)
                        .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Turns a Checkout into cart_param[...] form keys for createCartOrder. Optional pieces add
     * keys only when present. Example: a Checkout carrying just a delivery type and a store yields
     * cart_param[deliveryType] and cart_param[deliveryPlaceCode], and nothing else.
     */
    private Map<String, String> buildCheckoutParams(Checkout payload) {
        Map<String, String> params = new HashMap<>();
        // Text fields use TextUtils.isEmpty, so both null and empty strings are skipped. Object
        // fields further down use plain null checks instead.
        if (!TextUtils.isEmpty(payload.getAltPhone())) {
            params.put("cart_param[altPhone]", payload.getAltPhone());
        }
        if (payload.getCommunicationChoice() != null) {
            params.put("cart_param[communicationWay]", payload.getCommunicationChoice().communicationWay);
        }
        if (payload.getDeliveryVariant() != null) {
            params.put("cart_param[split]", payload.getDeliveryVariant().splitOrder);
        }
        // Unconditional. getDeliveryType() must be non-null, because name() on null throws before
        // any request is built. The enum constant's name is the value sent.
        params.put("cart_param[deliveryType]", payload.getDeliveryType().name());
        if (payload.getAddress() != null) {
            // A saved address is referenced by id alone. Otherwise the raw parts are sent, which
            // requires getCity() to be non-null, and getStr() travels under the building key.
            if (!TextUtils.isEmpty(payload.getAddress().getId())) {
                params.put("cart_param[addressId]", payload.getAddress().getId());
            } else {
                params.put("cart_param[cityId]", payload.getAddress().getCity().getId());
                params.put("cart_param[street]", payload.getAddress().getStreetName());
                params.put("cart_param[house]", payload.getAddress().getHouse());
                params.put("cart_param[building]", payload.getAddress().getStr());
                params.put("cart_param[apartment]", payload.getAddress().getFlat());
            }
        }
        if (payload.getPayType() != null) {
            params.put("cart_param[paymentId]", payload.getPayType().pay);
        }
        // Date and interval are sent as the range's index values converted with String.valueOf.
        // The second range below mirrors this under the secondDelivery keys.
        if (payload.getDeliveryRange() != null) {
            params.put("cart_param[deliveryDate]", String.valueOf(payload.getDeliveryRange().getDeliveryDateIndex()));
            params.put("cart_param[deliveryInterval]", String.valueOf(payload.getDeliveryRange().getDeliveryIntervalIndex()));
        }
        if (payload.getGetSecondDeliveryRange() != null) {
            params.put("cart_param[secondDeliveryDate]", String.valueOf(payload.getGetSecondDeliveryRange().getDeliveryDateIndex()));
            params.put("cart_param[secondDeliveryInterval]", String.valueOf(payload.getGetSecondDeliveryRange().getDeliveryIntervalIndex()));
        }
        if (payload.getStore() != null) {
            params.put("cart_param[deliveryPlaceCode]", payload.getStore().getId());
        }
        if (!TextUtils.isEmpty(payload.getComment())) {
            params.put("cart_param[comment]", payload.getComment());
        }
        if (!TextUtils.isEmpty(payload.getSecondComment())) {
            params.put("cart_param[secondComment]", payload.getSecondComment());
        }
        if (!TextUtils.isEmpty(payload.getPhone())) {
            params.put("cart_param[phone]", payload.getPhone());
        }
        if (!TextUtils.isEmpty(payload.getName())) {
            params.put("cart_param[name]", payload.getName());
        }
        if (payload.getShelter() != null) {
            params.put("cart_param[shelter]", payload.getShelter().getId());
        }
        // getAFId() is only null-checked, so an empty value is still sent as
        // cart_param[appsflyer_id].
        if (payload.getAFId() != null) {
            params.put("cart_param[appsflyer_id]", payload.getAFId());
        }
        if (!TextUtils.isEmpty(payload.getEmail())) {
            params.put("cart_param[email]", payload.getEmail());
        }
        // Three-state flag: null sends nothing, true sends 1, false sends 0.
        if (payload.getDorsalin_agreed() != null) {
            params.put("cart_param[dorsalin_agreed]", payload.getDorsalin_agreed() ? "1" : "0");
        }
        return params;
    }

    /**
     * Mirrors a server cart into CartTool. For a non-null cart, cart.cartParam must be non-null.
     * When goods are present, cart.cartCalc and its total price must be non-null too. Example:
     * lines for product A with quantity 2 and product B with quantity 1 produce two
     * TemporaryProducts, and restoreCart receives them with the cart's actual total.
     */
    private void syncCartState(Cart cart) {
        // A null cart and an empty goods list both clear the local cart, so a cart emptied on the
        // server also empties locally.
        if (cart == null || ShopUiUtils.isNullOrEmpty(cart.cartParam.getGoods())) {
            cartManager.clearCart();
        } else {
            CartTool.CartRequest request = new CartTool.CartRequest();
            List<CartTool.TemporaryProduct> products = new ArrayList<>();
            for (GoodsItem item : cart.cartParam.getGoods()) {
                // Each line keeps the product id, quantity, basket item id and favorite flag. The
                // basket item id is the same value that updateCartItemQty and updateCartWithStamps
                // later send as goods_id.
                products.add(new CartTool.TemporaryProduct(item.getProduct().getId(), item.getQty(), item.getBasketItemId(), item.getProduct().getIs_favorite()));
            }
            request.setItems(products);
            request.setPrice(cart.cartCalc.getTotalPrice().getActual());
            cartManager.restoreCart(request);
        }
    }

    /**
     * Falls back to a new empty String, so the push_token entry that getUnreadMessagesCount puts
     * in its map is never null.
     */
    private String pushToken() {
        String token = session.getPushToken();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return new String();
    }

    /**
     * Sends the checkout map to createCartOrder. The local cart is not resynced here; only the
     * Cart-typed calls pass through syncCartState.
     */
    public Observable<ServerResponse<ResponseWrapper>> checkout(Checkout payload) {
        Map<String, String> params = buildCheckoutParams(payload);
        params = applyCommonParams(params);
        return buildService()
                .createCartOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every filter is optional. cityId is added when non-null, lat and lon only as a pair, and
     * stations become indexed keys.
     */
    public Observable<ServerResponse<ResponseWrapper>> searchBySolveRia(final String cityId,
                                                                             final List<String> stations,
                                                                             final Double lat,
                                                                             final Double lon) {
        Map<String, String> params = new HashMap<>();
        if (cityId != null) {
            params.put("city_id", cityId);
        }
        if (lat != null && lon != null) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        // Example: stations [a, b] give metro_station[0]=a and metro_station[1]=b. A null or empty
        // list adds no station keys.
        if (!ShopUiUtils.isNullOrEmpty(stations)) {
            for (int index = 0; index < stations.size(); index++) {
                String key = String.format("metro_station[%d]", index);
                params.put(key, stations.get(index));
            }
        }
        params = applyCommonParams(params);
        return buildService()
                .getShopList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a fixed newVersion=1 to getCartDelivery. Nothing comes from the caller.
     */
    public Observable<ServerResponse<ResponseWrapper>> getAppConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("newVersion", "1");
        params = applyCommonParams(params);
        return buildService()
                .getCartDelivery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * address must be non-null. Its id is sent as id to deleteDeliveryAddress without further
     * checks.
     */
    public Observable<ServerResponse<ResponseWrapper>> getAddressDetails(Address address) {
        Map<String, String> params = new HashMap<>();
        params.put("id", address.getId());
        params = applyCommonParams(params);
        return buildService()
                .deleteDeliveryAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Carries no request fields of its own. Only what applyCommonParams returns is sent to
     * getUserCoupons.
     */
    public Observable<ServerResponse<ResponseWrapper>> getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getUserCoupons(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params alone go to deleteUserCart, and no local
     * cart sync follows.
     */
    public Observable<ServerResponse<ResponseWrapper>> getMainBanners() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .deleteUserCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params alone go to the service's getUserInfo.
     */
    public Observable<ServerResponse<ResponseWrapper>> getSettings() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params alone go to deleteAllFavoriteProducts.
     */
    public Observable<ServerResponse<ResponseWrapper>> getDeliveryPoints() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .deleteAllFavoriteProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the pet list response as is. Unlike getCities, nothing is stored locally.
     */
    public Observable<ServerResponse<List<Pet>>> getPets() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getUserPets(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null or empty query omits the query key instead of sending blank text to
     * deleteSearchHistory.
     */
    public Observable<ServerResponse<ResponseWrapper>> searchProducts(String query) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        params = applyCommonParams(params);
        return buildService()
                .deleteSearchHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params alone go to getWeekProducts.
     */
    public Observable<ServerResponse<ResponseWrapper>> getPaymentOptions() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getWeekProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * name is sent under the id key to deletePetProtection without checks.
     */
    public Observable<ServerResponse<List<Pet>>> getPetsByCategory(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("id", name);
        params = applyCommonParams(params);
        return buildService()
                .deletePetProtection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * categoryId is sent under the id key to deleteUserPets without checks.
     */
    public Observable<ServerResponse<List<Pet>>> getPetsByOffer(String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", categoryId);
        params = applyCommonParams(params);
        return buildService()
                .deleteUserPets(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A guest (no stored user) always sends the raw address parts. A logged-in user sends
     * addressId when the address has a non-empty id, and the raw parts otherwise. Each raw branch
     * requires getCity() to be non-null.
     */
    public Observable<ServerResponse<ResponseWrapper>> getDeliveryPrice(Address address) {
        Map<String, String> params = new HashMap<>();
        if (session.getUser() == null) {
            params.put("city", address.getCity().getId());
            params.put("street", address.getStreetName());
            params.put("house", address.getHouse());
            // Here building is only null-checked, so an empty getStr() still adds an empty
            // building key. createAddress uses isEmpty for the same field.
            if (address.getStr() != null) {
                params.put("building", address.getStr());
            }
        } else if (!TextUtils.isEmpty(address.getId())) {
            params.put("addressId", address.getId());
        } else {
            params.put("city", address.getCity().getId());
            params.put("street", address.getStreetName());
            params.put("house", address.getHouse());
            if (address.getStr() != null) {
                params.put("building", address.getStr());
            }
        }
        params = applyCommonParams(params);
        return buildService()
                .createDostavistaDelivery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to disableDeliveryMode, which replies
     * with the ResponseWrapp type.
     */
    public Observable<ServerResponse<ResponseWrapp>> getOrderHistory() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .disableDeliveryMode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getDisposableToken.
     */
    public Observable<ServerResponse<ResponseWrapper>> getBonusInfo() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getDisposableToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two fixed flags, newVersion and show_payment_flag, both 1, are sent to getCartDeliveryDm.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCheckoutOptions() {
        Map<String, String> params = new HashMap<>();
        params.put("newVersion", "1");
        params.put("show_payment_flag", "1");
        params = applyCommonParams(params);
        return buildService()
                .getCartDeliveryDm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches entry points and stores up to three of them in the session before the reply is
     * emitted. Matching is by entry id: delivery_mode, slim_banner and slim2_banner each map to
     * their own session slot.
     */
    public Observable<ServerResponse<ResponseWrapper>> loadEntryPoints() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getEntryPoints(params)
                .map(new Func1<ServerResponse<ResponseWrapper>, ServerResponse<ResponseWrapper>>() {
                    @Override
                    public ServerResponse<ResponseWrapper> call(ServerResponse<ResponseWrapper> serverResponse) {
                        // All three slots are reset first, so an entry point dropped from the
                        // response disappears locally instead of keeping the last saved value.
                        session.saveEntry(null);
                        session.saveBfBanner(null);
                        session.saveCouponsBanner(null);
                        // Ids other than the three handled ones are ignored. If an id repeats, the
                        // later entry overwrites the earlier. A null entryPoints list or a null id
                        // throws, which surfaces as onError after the slots were already cleared.
                        for (EntryPoints entry : serverResponse.data.entryPoints) {
                            switch (entry.getId()) {
                                case "delivery_mode":
                                    session.saveEntry(entry);
                                    break;
                                case "slim_banner":
                                    session.saveBfBanner(entry);
                                    break;
                                case "slim2_banner":
                                    session.saveCouponsBanner(entry);
                                    break;
                            }
                        }
                        return serverResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * session.getCity() must be non-null, because its id is read unconditionally. The type
     * argument travels as offer-type-code, and only when non-empty; the type key itself is fixed
     * to action.
     */
    public Observable<ServerResponse<ResponseWrapp>> getActions(String type) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("offer-type-code", type);
        }
        params.put("city_id", session.getCity().getId());
        params.put("type", "action");
        params = applyCommonParams(params);
        return buildService()
                .getInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getOfferTypes.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCatalogSections() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getOfferTypes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends count=0 and activeOrders=1 to getOrderListV2, the same endpoint getActiveOrdersPage
     * pages through. The map step turns the reply into the session's active-orders flag.
     */
    public Observable<ServerResponse<ResponseWrapper>> getActiveOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("count", "0");
        params.put("activeOrders", "1");
        params = applyCommonParams(params);
        return buildService()
                .getOrderListV2(params)
                .map(new Func1<ServerResponse<ResponseWrapper>, ServerResponse<ResponseWrapper>>() {
                    @Override
                    public ServerResponse<ResponseWrapper> call(ServerResponse<ResponseWrapper> serverResponse) {
                        // The flag is true only when data holds a non-empty orders list.
                        // ActiveOrdersEvents is posted only on this branch. A null response or
                        // null data clears the flag without notifying listeners.
                        if (serverResponse != null && serverResponse.data != null) {
                            List<Order> orders = serverResponse.data.orders;
                            session.setHasActiveOrders(!ShopUiUtils.isNullOrEmpty(orders));
                            postActiveOrdersEvent();
                        } else {
                            session.setHasActiveOrders(false);
                        }
                        return serverResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null or empty query omits the query key, so getSearchHistory then gets only the common
     * params.
     */
    public Observable<ServerResponse<ResponseWrapper>> searchStores(String query) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        params = applyCommonParams(params);
        return buildService()
                .getSearchHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares the getDeliveryAddress endpoint with getDeliveryModeInfo. This variant adds no
     * is_delivery_mode flag.
     */
    public Observable<ServerResponse<ResponseWrapper>> getShopList(String cityId) {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getDeliveryAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Called from getUnreadMessagesCount's map step, which runs on an io thread. The main-looper
     * Handler moves the Otto post onto the main thread, and each post carries a freshly
     * constructed PushMessage.
     */
    void postPushMessageEvent() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new PushMessageEvent(new PushMessage()));
            }
        });
    }

    /**
     * Adds is_delivery_mode=1 to the same getDeliveryAddress call that getShopList makes without
     * it.
     */
    public Observable<ServerResponse<ResponseWrapper>> getDeliveryModeInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("is_delivery_mode", "1");
        params = applyCommonParams(params);
        return buildService()
                .getDeliveryAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * payType.name() is the value sent, and newBuild is always true. This shares the pay endpoint
     * with payWithGooglePay, which instead sends the literal googlepay plus a token.
     */
    public Observable<ServerResponse<ResponseWrapper>> payOrder(CartParam.PayType payType, String orderNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderNumber);
        params.put("payType", payType.name());
        params.put("newBuild", "true");
        params = applyCommonParams(params);
        return buildService()
                .pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ServerResponse<ResponseWrapper>> getDeliveryIntervals() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getCityListUsers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payment token is sent alongside a fixed payType of googlepay and newBuild=true.
     */
    public Observable<ServerResponse<ResponseWrapper>> payWithGooglePay(String orderNumber, String payToken) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderNumber);
        params.put("payType", "googlepay");
        params.put("newBuild", "true");
        params.put("payToken", payToken);
        params = applyCommonParams(params);
        return buildService()
                .pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike payOrder, no newBuild flag is added, the payType text is sent exactly as given, and
     * the call goes to payOrderNumber.
     */
    public Observable<ServerResponse<ResponseWrapper>> payOrderByType(String orderNumber, String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderNumber);
        params.put("payType", payType);
        params = applyCommonParams(params);
        return buildService()
                .payOrderNumber(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null or empty code sends no promocode key, so getUserCart just returns the current cart.
     * In both cases the returned cart replaces the local mirror.
     */
    public Observable<ServerResponse<Cart>> applyPromoCode(String code) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            params.put("promocode", code);
        }
        params = applyCommonParams(params);
        return buildService()
                .getUserCart(params)
                .map(response -> ApiRepository.this.onPromoCodeApplied(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both email and code are sent unconditionally to sendPersonalOffersEmail, and no cart sync
     * follows.
     */
    public Observable<ServerResponse<ResponseWrapper>> activatePromoCode(String email, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("promocode", code);
        params = applyCommonParams(params);
        return buildService()
                .sendPersonalOffersEmail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map step replaces CatalogDatabase's categories on the io thread before the main thread
     * receives the response.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCategoriesTree() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getCategories(params)
                .map(response -> ApiRepository.this.onCategoriesLoaded(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The code argument is sent under the id key to sendOrderSms.
     */
    public Observable<ServerResponse<ResponseWrapper>> getProductDetails(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("id", code);
        params = applyCommonParams(params);
        return buildService()
                .sendOrderSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the bare city list rather than the ServerResponse, after onCitiesLoaded has stored a
     * non-empty list in SessionState.
     */
    public Observable<List<City>> getCities() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getCityList(params)
                .map(response -> ApiRepository.this.onCitiesLoaded(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All four ids are sent unconditionally to createPetProtection. date_start is passed through
     * as the caller's text.
     */
    public Observable<ServerResponse<List<Pet>>> getPetsForOffer(String petId, String dateStart, String offerId, String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("pet_id", petId);
        params.put("offer_id", offerId);
        params.put("date_start", dateStart);
        params = applyCommonParams(params);
        return buildService()
                .createPetProtection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getCoSegments.
     */
    public Observable<ServerResponse<ResponseWrapper>> getBonusHistory() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getCoSegments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both arguments are sent unconditionally to registerQuest.
     */
    public Observable<ServerResponse<ResponseWrapper>> confirmEmail(String card, String pin) {
        Map<String, String> params = new HashMap<>();
        params.put("code", card);
        params.put("email", pin);
        params = applyCommonParams(params);
        return buildService()
                .registerQuest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * newVersion=1 is always sent, even for a null address, which then adds no address keys. A
     * non-empty id references a stored address and suppresses every address_object field.
     * Otherwise each non-empty part is added, and getCity() must be non-null.
     */
    public Observable<ServerResponse<ResponseWrapper>> saveAddress(Address address) {
        Map<String, String> params = new HashMap<>();
        params.put("newVersion", "1");
        if (address != null) {
            if (!TextUtils.isEmpty(address.getId())) {
                params.put("address_id", address.getId());
            } else {
                if (!TextUtils.isEmpty(address.getTitle())) {
                    params.put("address_object[title]", address.getTitle());
                }
                if (!TextUtils.isEmpty(address.getStreetName())) {
                    params.put("address_object[street_name]", address.getStreetName());
                }
                if (!TextUtils.isEmpty(address.getHouse())) {
                    params.put("address_object[house]", address.getHouse());
                }
                if (!TextUtils.isEmpty(address.getStr())) {
                    params.put("address_object[str]", address.getStr());
                }
                if (!TextUtils.isEmpty(address.getFlat())) {
                    params.put("address_object[flat]", address.getFlat());
                }
                if (!TextUtils.isEmpty(address.getDetails())) {
                    params.put("address_object[details]", address.getDetails());
                }
                if (!TextUtils.isEmpty(address.getFloor())) {
                    params.put("address_object[floor]", address.getFloor());
                }
                if (!TextUtils.isEmpty(address.getPorch())) {
                    params.put("address_object[porch]", address.getPorch());
                }
                if (!TextUtils.isEmpty(address.getCity().getId())) {
                    params.put("address_object[city][id]", address.getCity().getId());
                }
                if (!TextUtils.isEmpty(address.getCity().getTitle())) {
                    params.put("address_object[city][title]", address.getCity().getTitle());
                }
                if (!TextUtils.isEmpty(address.getDoorphone())) {
                    params.put("address_object[doorphone]", address.getDoorphone());
                }
                if (!TextUtils.isEmpty(address.getLat())) {
                    params.put("address_object[lat]", address.getLat());
                }
                if (!TextUtils.isEmpty(address.getLon())) {
                    params.put("address_object[lon]", address.getLon());
                }
            }
        }
        params = applyCommonParams(params);
        return buildService()
                .createCartDelivery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map returned by applyCommonParams must accept put, because order_id is written into it
     * afterwards. order_id is therefore not present when withSecureParams runs.
     */
    public Observable<ServerResponse<ResponseWrapper>> getOrderStatus(String orderId) {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        // order_id is added after the common parameters have been applied
        params.put("order_id", orderId);
        return buildService()
                .bindUnreservedCoupon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * categoryId is sent as category_id to getBoughtEarlier without checks.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCategoryProducts(String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params = applyCommonParams(params);
        return buildService()
                .getBoughtEarlier(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * offerId, id and dateStart are all sent unconditionally to updatePetProtection.
     */
    public Observable<ServerResponse<List<Pet>>> getOfferPets(String offerId, String id, String dateStart) {
        Map<String, String> params = new HashMap<>();
        params.put("offer_id", offerId);
        params.put("date_start", dateStart);
        params.put("id", id);
        params = applyCommonParams(params);
        return buildService()
                .updatePetProtection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The page size is fixed at 10 per request. page is the caller's number, sent as text with no
     * bounds check.
     */
    public Observable<ServerResponse<ResponseWrapper>> getProductsPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", "10");
        params = applyCommonParams(params);
        return buildService()
                .getAllFavoriteProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isSelected becomes use=1 or use=0. No cart sync follows, unlike applyPromoCode.
     */
    public Observable<ServerResponse<ResponseWrapper>> setPromoUse(String code, boolean isSelected) {
        Map<String, String> params = new HashMap<>();
        params.put("promoCode", code);
        params.put("use", isSelected ? "1" : "0");
        params = applyCommonParams(params);
        return buildService()
                .updateCartCoupon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * categoryId goes through String.valueOf, so a null Long is sent as the text null.
     * is_protection=1 is added only when usePetHairFlow is true.
     */
    public Observable<List<Filter>> getProtectionFilters(Long categoryId, boolean usePetHairFlow) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(categoryId));
        if (usePetHairFlow) {
            params.put("is_protection", "1");
        }
        params = applyCommonParams(params);
        return buildService()
                .getFilterList(params)
                .map(response -> ApiRepository.extractProtectionFilters(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The barcode is sent as given to submitQuestBarcode.
     */
    public Observable<ServerResponse<ResponseWrapper>> getProductByBarcode(String barcode) {
        Map<String, String> params = new HashMap<>();
        params.put("barcode", barcode);
        params = applyCommonParams(params);
        return buildService()
                .submitQuestBarcode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same getFilterList endpoint as getProtectionFilters, keyed by stock_id instead of
     * id. A null stockId is likewise sent as the text null.
     */
    public Observable<List<Filter>> getStockFilters(Long stockId) {
        Map<String, String> params = new HashMap<>();
        params.put("stock_id", String.valueOf(stockId));
        params = applyCommonParams(params);
        return buildService()
                .getFilterList(params)
                .map(response -> ApiRepository.extractStockFilters(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * variantId is sent to submitQuestion without checks.
     */
    public Observable<ServerResponse<ResponseWrapper>> getVariantDetails(String variantId) {
        Map<String, String> params = new HashMap<>();
        params.put("variant_id", variantId);
        params = applyCommonParams(params);
        return buildService()
                .submitQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes category_id and page into the caller's own filters map. A map reused for the next
     * page has its page overwritten, and any filter keys the caller set travel along. A null map
     * throws.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCategoryProductsPage(Long categoryId, int page, Map<String, String> filters) {
        filters.put("category_id", String.valueOf(categoryId));
        filters.put("page", String.valueOf(page));
        filters = applyCommonParams(filters);
        return buildService()
                .getGoodsList(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * petType is sent as pet_type_id to startQuest.
     */
    public Observable<ServerResponse<ResponseWrapper>> getPetTypeBreeds(String petType) {
        Map<String, String> params = new HashMap<>();
        params.put("pet_type_id", petType);
        params = applyCommonParams(params);
        return buildService()
                .startQuest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as getCategoryProductsPage, keyed by stock_id. The caller's map is modified in
     * place.
     */
    public Observable<ServerResponse<ResponseWrapper>> getStockProductsPage(Long stockId, int page, Map<String, String> filters) {
        filters.put("stock_id", String.valueOf(stockId));
        filters.put("page", String.valueOf(page));
        filters = applyCommonParams(filters);
        return buildService()
                .getGoodsList(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The platform is fixed to android, and the token is sent without an emptiness check.
     */
    public Observable<ServerResponse<ResponseWrapper>> registerPushToken(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("push_token", token);
        params.put("platform", "android");
        params = applyCommonParams(params);
        return buildService()
                .sendPushMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * session.getCity() must be non-null. info_id is added only when offerId is non-empty, while
     * type is always added.
     */
    public Observable<ServerResponse<ResponseWrapper>> getInfoPage(String type, String offerId) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(offerId)) {
            params.put("info_id", offerId);
        }
        params.put("city_id", session.getCity().getId());
        params.put("type", type);
        params = applyCommonParams(params);
        return buildService()
                .getInfoDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Device info is appended to the summary after a newline and also sent on its own. Example:
     * message Crash becomes Crash followed by a newline and the device text. getDeviceInfo is
     * called once for each use.
     */
    public Observable<ServerResponse<ResponseWrapper>> sendFeedback(String message) {
        message = message + "\n" + ShopUiUtils.getDeviceInfo();
        String deviceInfo = ShopUiUtils.getDeviceInfo();
        Map<String, String> params = new HashMap<>();
        params.put("summary", message);
        params.put("device_info", deviceInfo);
        params = applyCommonParams(params);
        return buildService()
                .submitReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null city falls back to the session city, which then must be non-null. The request goes to
     * getInfo, the endpoint getActions also uses.
     */
    public Observable<ServerResponse<ResponseWrapp>> getInfoByCity(String type, City city, String offerId) {
        Map<String, String> params = new HashMap<>();
        if (city == null) {
            city = session.getCity();
        }
        if (!TextUtils.isEmpty(offerId)) {
            params.put("info_id", offerId);
        }
        params.put("type", type);
        params.put("city_id", city.getId());
        params = applyCommonParams(params);
        return buildService()
                .getInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * city must be non-null, because its id is read unconditionally.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCityStores(City city) {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", city.getId());
        params = applyCommonParams(params);
        return buildService()
                .getSolveRia(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Results are capped with count=30. The query goes out under the request key even when empty.
     */
    public Observable<ServerResponse<ResponseWrapper>> searchSuggestions(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("request", query);
        params.put("count", "30");
        params = applyCommonParams(params);
        return buildService()
                .searchGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are sent unconditionally, so a null Double becomes the text null.
     * searchBySolveRia instead skips the pair.
     */
    public Observable<ServerResponse<ResponseWrapper>> getNearestStores(Double latitude, Double longitude) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(latitude));
        params.put("lon", String.valueOf(longitude));
        params = applyCommonParams(params);
        return buildService()
                .getNearestCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The query is sent under the search key, and the city list is returned without updating
     * SessionState, unlike getCities.
     */
    public Observable<ServerResponse<List<City>>> searchCities(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("search", query);
        params = applyCommonParams(params);
        return buildService()
                .searchCities(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Called from getActiveOrders' map step on an io thread. The Handler moves the Otto post onto
     * the main thread.
     */
    void postActiveOrdersEvent() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new ActiveOrdersEvents());
            }
        });
    }

    /**
     * orderId is sent under the id key to getOrderInfo.
     */
    public Observable<ServerResponse<ResponseWrapper>> getOrderDetails(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params = applyCommonParams(params);
        return buildService()
                .getOrderInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the three measurements back, neck and chest as text. The size id that savePet adds is
     * not included.
     */
    public Observable<ServerResponse<ResponseWrapper>> updatePetSize(FullTalreTra petSize) {
        Map<String, String> params = new HashMap<>();
        params.put("back", String.valueOf(petSize.getBack()));
        params.put("neck", String.valueOf(petSize.getNeck()));
        params.put("chest", String.valueOf(petSize.getChest()));
        params = applyCommonParams(params);
        return buildService()
                .getCalculateSize(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Title, street, house and the city id and title are sent unconditionally, so address and
     * getCity() must be non-null. The other parts are added only when non-empty. Keys use the
     * address[...] form, not saveAddress's address_object[...] form.
     */
    public Observable<ServerResponse<ResponseWrapper>> createAddress(Address address) {
        Map<String, String> params = new HashMap<>();
        params.put("address[title]", address.getTitle());
        params.put("address[street_name]", address.getStreetName());
        params.put("address[house]", address.getHouse());
        if (!TextUtils.isEmpty(address.getStr())) {
            params.put("address[str]", address.getStr());
        }
        if (!TextUtils.isEmpty(address.getFlat())) {
            params.put("address[flat]", address.getFlat());
        }
        if (!TextUtils.isEmpty(address.getDetails())) {
            params.put("address[details]", address.getDetails());
        }
        if (!TextUtils.isEmpty(address.getFloor())) {
            params.put("address[floor]", address.getFloor());
        }
        if (!TextUtils.isEmpty(address.getPorch())) {
            params.put("address[porch]", address.getPorch());
        }
        if (!TextUtils.isEmpty(address.getDoorphone())) {
            params.put("address[doorphone]", address.getDoorphone());
        }
        params.put("address[city][id]", address.getCity().getId());
        params.put("address[city][title]", address.getCity().getTitle());
        if (!TextUtils.isEmpty(address.getLat())) {
            params.put("address[lat]", address.getLat());
        }
        if (!TextUtils.isEmpty(address.getLon())) {
            params.put("address[lon]", address.getLon());
        }
        params = applyCommonParams(params);
        return buildService()
                .createDeliveryAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged read of getOrderListV2 without the map step. Unlike getActiveOrders, it does not touch
     * the session flag or post events.
     */
    public Observable<ServerResponse<ResponseWrapper>> getActiveOrdersPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params = applyCommonParams(params);
        return buildService()
                .getOrderListV2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * productId is sent as product_id to setFavoriteProduct.
     */
    public Observable<ServerResponse<ResponseWrapper>> addProductToCart(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params = applyCommonParams(params);
        return buildService()
                .setFavoriteProduct(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Five fields are sent unconditionally. patronymic and email are only null-checked, so an
     * empty string is still sent.
     */
    public Observable<ServerResponse<ResponseWrapper>> activateCard(CardActivateRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("new_card_number", request.cardNumber);
        params.put("birth_date", request.birthdate);
        params.put("phone", request.phone);
        params.put("first_name", request.name);
        params.put("last_name", request.family);
        if (request.patronymic != null) {
            params.put("patronymic", request.patronymic);
        }
        if (request.email != null) {
            params.put("email", request.email);
        }
        params = applyCommonParams(params);
        return buildService()
                .getAddCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getPersonalGoods.
     */
    public Observable<ServerResponse<ResponseWrapper>> getLoyaltyCard() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getPersonalGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null argument adds no key, so only the settings the caller passes are sent. Example:
     * pushNews true with every other argument null sends just settings[push_news]=1.
     */
    public Observable<ServerResponse<ResponseWrapper>> updateNotificationSettings(Boolean pushAvailabilityChange,
                                                                                  Boolean pushBonusChange,
                                                                                  Boolean pushNewFeedback,
                                                                                  Boolean pushOrderStatus,
                                                                                  Boolean pushNews,
                                                                                  Boolean pushAccountEdit,
                                                                                  Boolean smsBonusChange,
                                                                                  Boolean emailLetter,
                                                                                  Boolean notifyLocation) {
        Map<String, String> params = new HashMap<>();
        if (pushAvailabilityChange != null) {
            params.put("settings[interview_messaging_enabled]", pushAvailabilityChange ? "1" : "0");
        }
        if (pushBonusChange != null) {
            params.put("settings[bonus_messaging_enabled]", pushBonusChange ? "1" : "0");
        }
        if (pushNewFeedback != null) {
            params.put("settings[feedback_messaging_enabled]", pushNewFeedback ? "1" : "0");
        }
        if (pushOrderStatus != null) {
            params.put("settings[push_order_status]", pushOrderStatus ? "1" : "0");
        }
        if (pushNews != null) {
            params.put("settings[push_news]", pushNews ? "1" : "0");
        }
        if (pushAccountEdit != null) {
            params.put("settings[push_account_change]", pushAccountEdit ? "1" : "0");
        }
        if (smsBonusChange != null) {
            params.put("settings[sms_messaging_enabled]", smsBonusChange ? "1" : "0");
        }
        if (emailLetter != null) {
            params.put("settings[email_messaging_enabled]", emailLetter ? "1" : "0");
        }
        if (notifyLocation != null) {
            params.put("settings[gps_messaging_enabled]", notifyLocation ? "1" : "0");
        }
        params = applyCommonParams(params);
        return buildService()
                .updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always a single line at index 0. Example: quantity 3 with discountId 0 sends
     * goods[0][goods_id] and goods[0][qty]=3. A non-zero discountId adds goods[0][discountId].
     */
    public Observable<ServerResponse<Cart>> addGoodsToCart(GoodsItem product) {
        Map<String, String> params = new HashMap<>();
        params.put("goods[0][goods_id]", product.getProduct().getId());
        params.put("goods[0][qty]", String.valueOf(product.getQty()));
        if (product.getDiscountId() != 0) {
            params.put("goods[0][discountId]", String.valueOf(product.getDiscountId()));
        }
        params = applyCommonParams(params);
        return buildService()
                .createUserCart(params)
                .map(response -> ApiRepository.this.onGoodsAdded(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the push token (an empty string if none is stored) and, on reply, stores the count of
     * unread messages in the session and posts a PushMessageEvent.
     */
    public Observable<ServerResponse<ResponseWrapper>> getUnreadMessagesCount() {
        Map<String, String> params = new HashMap<>();
        params.put("push_token", pushToken());
        params = applyCommonParams(params);
        return buildService()
                .getPersonalMessages(params)
                .map(new Func1<ServerResponse<ResponseWrapper>, ServerResponse<ResponseWrapper>>() {
                    @Override
                    public ServerResponse<ResponseWrapper> call(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {
                        if (responseWrapperServerResponse != null && responseWrapperServerResponse.data != null) {
                            List<Message> messages = responseWrapperServerResponse.data.messages;
                            // The count starts from zero on every response, so the stored value is
                            // replaced, not incremented. Example: five messages with two read
                            // stores 3.
                            int unreadCount = 0;
                            for (Message message : messages) {
                                if (!message.isRead()) {
                                    unreadCount++;
                                }
                            }
                            session.setNotReadMessageCount(unreadCount);
                            postPushMessageEvent();
                        }
                        return responseWrapperServerResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a multipart map of text parts from the pet. Fields are added only when present, the
     * three lists become indexed keys, and the image part is passed separately.
     */
    public Observable<ServerResponse<List<Pet>>> savePet(MultipartBody.Part image, Pet pet) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The pet id is only null-checked. A null id sends no id key.
        if (pet.getId() != null) {
            params.put("id", textBody(pet.getId()));
        }
        if (!TextUtils.isEmpty(pet.getName())) {
            params.put("name", textBody(pet.getName()));
        }
        if (!TextUtils.isEmpty(pet.getBreedId())) {
            params.put("breed_id", textBody(pet.getBreedId()));
        }
        if (pet.getGender() != null) {
            params.put("gender", textBody(pet.getGender().getId()));
        }
        if (!TextUtils.isEmpty(pet.getBreedOther())) {
            params.put("breed_other", textBody(pet.getBreedOther()));
        }
        if (!TextUtils.isEmpty(pet.getCategoryId())) {
            params.put("category_id", textBody(pet.getCategoryId()));
        }
        if (!TextUtils.isEmpty(pet.getAgeDate())) {
            params.put("age_date", textBody(pet.getAgeDate()));
        }
        // When a full size is present, getTalreTra() must be non-null. All four size parts are sent
        // together.
        if (pet.getFullTalreTra() != null) {
            RequestBody sizeId = textBody(String.valueOf(pet.getFullTalreTra().getTalreTra().getId()));
            RequestBody back = textBody(String.valueOf(pet.getFullTalreTra().getBack()));
            RequestBody neck = textBody(String.valueOf(pet.getFullTalreTra().getNeck()));
            RequestBody chest = textBody(String.valueOf(pet.getFullTalreTra().getChest()));
            params.put("size", sizeId);
            params.put("back", back);
            params.put("neck", neck);
            params.put("chest", chest);
        }
        if (pet.getWeight() != null) {
            params.put("weight", textBody(pet.getWeight().toString()));
        }
        // Each list becomes indexed keys holding item ids. Example: two allergies give
        // allergy_ids[0] and allergy_ids[1]. The hair and chronic disease lists below follow the
        // same scheme.
        if (!ShopUiUtils.isNullOrEmpty(pet.getAllergies())) {
            for (int index = 0; index < pet.getAllergies().size(); index++) {
                RequestBody value = textBody(pet.getAllergies().get(index).getId());
                String key = String.format("allergy_ids[%d]", index);
                params.put(key, value);
            }
        }
        if (!ShopUiUtils.isNullOrEmpty(pet.getHairs())) {
            for (int index = 0; index < pet.getHairs().size(); index++) {
                RequestBody value = textBody(pet.getHairs().get(index).getId());
                String key = String.format("hair_ids[%d]", index);
                params.put(key, value);
            }
        }
        if (!ShopUiUtils.isNullOrEmpty(pet.getChronicDiseases())) {
            for (int index = 0; index < pet.getChronicDiseases().size(); index++) {
                RequestBody value = textBody(pet.getChronicDiseases().get(index).getId());
                String key = String.format("chronic_diseases_ids[%d]", index);
                params.put(key, value);
            }
        }
        // The common params go in a separate string map because params holds RequestBody parts.
        // Both maps reach updateUserPets together with the image part.
        Map<String, String> extra = new HashMap<>();
        extra = applyCommonParams(extra);
        return buildService()
                .updateUserPets(image, params, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the whole list as indexed goods entries, and an empty list sends no goods keys.
     * Example: A with quantity 2 followed by gift B gives goods[0][goods_id], goods[0][qty],
     * goods[1][goods_id], goods[1][qty] and goods[1][discountId]. Here discountId depends on
     * isGift(), while addGoodsToCart checks for a non-zero value.
     */
    public Observable<ServerResponse<Cart>> setCartGoods(List<GoodsItem> items) {
        Map<String, String> params = new HashMap<>();
        for (int index = 0; index < items.size(); index++) {
            GoodsItem item = items.get(index);
            params.put(String.format("goods[%d][goods_id]", index), item.getProduct().getId());
            params.put(String.format("goods[%d][qty]", index), String.valueOf(item.getQty()));
            if (item.isGift()) {
                params.put(String.format("goods[%d][discountId]", index), String.valueOf(item.getDiscountId()));
            }
        }
        params = applyCommonParams(params);
        return buildService()
                .createUserCart(params)
                .map(response -> ApiRepository.this.onGoodsListUpdated(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getPersonalOffers.
     */
    public Observable<ServerResponse<ResponseWrapper>> getLoyaltyInfo() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getPersonalOffers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends id, title, street, house, str, flat, details and city id whether or not they are
     * empty. Only floor, porch, doorphone, lat and lon are skipped when empty. address and
     * getCity() must be non-null.
     */
    public Observable<ServerResponse<ResponseWrapper>> updateAddress(Address address) {
        Map<String, String> params = new HashMap<>();
        params.put("address[id]", address.getId());
        params.put("address[title]", address.getTitle());
        params.put("address[street_name]", address.getStreetName());
        params.put("address[house]", address.getHouse());
        params.put("address[str]", address.getStr());
        params.put("address[flat]", address.getFlat());
        params.put("address[details]", address.getDetails());
        params.put("address[city][id]", address.getCity().getId());
        if (!TextUtils.isEmpty(address.getFloor())) {
            params.put("address[floor]", address.getFloor());
        }
        if (!TextUtils.isEmpty(address.getPorch())) {
            params.put("address[porch]", address.getPorch());
        }
        if (!TextUtils.isEmpty(address.getDoorphone())) {
            params.put("address[doorphone]", address.getDoorphone());
        }
        params.put("address[city][title]", address.getCity().getTitle());
        if (!TextUtils.isEmpty(address.getLat())) {
            params.put("address[lat]", address.getLat());
        }
        if (!TextUtils.isEmpty(address.getLon())) {
            params.put("address[lon]", address.getLon());
        }
        params = applyCommonParams(params);
        return buildService()
                .updateDeliveryAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The card number is added only when a user is stored and has a card. Otherwise getAppLaunch
     * receives only the common params.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCardInfo() {
        Map<String, String> params = new HashMap<>();
        User user = session.getUser();
        if (user != null && user.getCard() != null) {
            params.put("card", user.getCard().getNumber());
        }
        params = applyCommonParams(params);
        return buildService()
                .getAppLaunch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The returned category list is not stored locally.
     */
    public Observable<ServerResponse<List<PetsCategory>>> getPetCategories() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getPetsCategories(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The goods_id slot carries the basket item id, not the product id that addGoodsToCart sends.
     * The reply resyncs CartTool.
     */
    public Observable<ServerResponse<Cart>> updateCartItemQty(GoodsItem product) {
        Map<String, String> params = new HashMap<>();
        params.put("goods[0][goods_id]", String.valueOf(product.getBasketItemId()));
        params.put("goods[0][qty]", String.valueOf(product.getQty()));
        params = applyCommonParams(params);
        return buildService()
                .updateUserCart(params)
                .map(response -> ApiRepository.this.onBasketItemChanged(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same address encoding as saveAddress but without newVersion. A null address sends
     * only the common params to applyAddress.
     */
    public Observable<ServerResponse<ResponseWrapp>> getAddressOptions(Address address) {
        Map<String, String> params = new HashMap<>();
        if (address != null) {
            if (!TextUtils.isEmpty(address.getId())) {
                params.put("address_id", address.getId());
            } else {
                if (!TextUtils.isEmpty(address.getTitle())) {
                    params.put("address_object[title]", address.getTitle());
                }
                if (!TextUtils.isEmpty(address.getStreetName())) {
                    params.put("address_object[street_name]", address.getStreetName());
                }
                if (!TextUtils.isEmpty(address.getHouse())) {
                    params.put("address_object[house]", address.getHouse());
                }
                if (!TextUtils.isEmpty(address.getStr())) {
                    params.put("address_object[str]", address.getStr());
                }
                if (!TextUtils.isEmpty(address.getFlat())) {
                    params.put("address_object[flat]", address.getFlat());
                }
                if (!TextUtils.isEmpty(address.getDetails())) {
                    params.put("address_object[details]", address.getDetails());
                }
                if (!TextUtils.isEmpty(address.getFloor())) {
                    params.put("address_object[floor]", address.getFloor());
                }
                if (!TextUtils.isEmpty(address.getPorch())) {
                    params.put("address_object[porch]", address.getPorch());
                }
                if (!TextUtils.isEmpty(address.getCity().getId())) {
                    params.put("address_object[city][id]", address.getCity().getId());
                }
                if (!TextUtils.isEmpty(address.getCity().getTitle())) {
                    params.put("address_object[city][title]", address.getCity().getTitle());
                }
                if (!TextUtils.isEmpty(address.getDoorphone())) {
                    params.put("address_object[doorphone]", address.getDoorphone());
                }
                if (!TextUtils.isEmpty(address.getLat())) {
                    params.put("address_object[lat]", address.getLat());
                }
                if (!TextUtils.isEmpty(address.getLon())) {
                    params.put("address_object[lon]", address.getLon());
                }
            }
        }
        params = applyCommonParams(params);
        return buildService()
                .applyAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * orderId is sent under the id key to getGoodsItem.
     */
    public Observable<ServerResponse<ResponseWrapp>> getOrderPaymentStatus(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params = applyCommonParams(params);
        return buildService()
                .getGoodsItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Six user fields are always sent. locationId is added only with a user city, and
     * is_online_check as 1 or 0 only when non-null.
     */
    public Observable<ServerResponse<ResponseWrapper>> updateUserProfile(User user) {
        Map<String, String> params = new HashMap<>();
        params.put("user[firstname]", user.getFirstname());
        params.put("user[lastname]", user.getLastname());
        params.put("user[midname]", user.getMidname());
        params.put("user[birthdate]", user.getBirthdate());
        params.put("user[phone]", user.getPhone());
        params.put("user[email]", user.getEmail());
        if (user.getUserCity() != null) {
            params.put("user[locationId]", user.getUserCity().getId());
        }
        if (user.getIs_online_check() != null) {
            params.put("user[is_online_check]", user.getIs_online_check() ? "1" : "0");
        }
        params = applyCommonParams(params);
        return buildService()
                .updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * deliveryType is always sent, and the other arguments are optional. Example: type T, no shop,
     * true and 150 give deliveryType=T, onlyAvailableGoods=1 and bonusSub=150.
     */
    public Observable<ServerResponse<ResponseWrapper>> getDeliveryOptions(String deliveryType,
                                                                          String shopCode,
                                                                          Boolean onlyAvailableGoods,
                                                                          Integer bonusSub) {
        Map<String, String> params = new HashMap<>();
        params.put("deliveryType", deliveryType);
        if (shopCode != null) {
            params.put("shopCode", shopCode);
        }
        if (onlyAvailableGoods != null) {
            params.put("onlyAvailableGoods", onlyAvailableGoods ? "1" : "0");
        }
        if (bonusSub != null) {
            params.put("bonusSub", String.valueOf(bonusSub));
        }
        params = applyCommonParams(params);
        return buildService()
                .calculateCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The index comes from ids.indexOf(id), which is the first occurrence. A repeated id reuses
     * its first key, so the map ends with one entry per distinct id. Example: a, b, a gives
     * id[0]=a and id[1]=b.
     */
    public Observable<ServerResponse<ResponseWrap>> getProductsByIds(List<String> ids) {
        Map<String, String> params = new HashMap<>();
        for (String id : ids) {
            params.put(String.format("id[%d]", ids.indexOf(id)), id);
        }
        params = applyCommonParams(params);
        return buildService()
                .listGoodsItems(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The review fields go out as form params beside the multipart body. stars is sent as the text
     * returned by getStars().
     */
    public Observable<ServerResponse<ResponseWrapper>> sendReview(MultipartBody uriList, String id, Review text) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("stars", text.getStars());
        params.put("text", text.getText());
        params = applyCommonParams(params);
        return buildService()
                .addComment(uriList, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent under the orderId key to cancelOrder.
     */
    public Observable<ServerResponse<ResponseWrapper>> cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params = applyCommonParams(params);
        return buildService()
                .cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a fixed platform=android to getPromoBanner.
     */
    public Observable<ServerResponse<ResponseWrapper>> getAppSettings() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params = applyCommonParams(params);
        return buildService()
                .getPromoBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like updateCartItemQty, but adds useStamps as 1 or 0 for the same single line. The reply
     * resyncs CartTool.
     */
    public Observable<ServerResponse<Cart>> updateCartWithStamps(GoodsItem product, boolean useStamps) {
        Map<String, String> params = new HashMap<>();
        params.put("goods[0][goods_id]", String.valueOf(product.getBasketItemId()));
        params.put("goods[0][qty]", String.valueOf(product.getQty()));
        params.put("goods[0][useStamps]", useStamps ? "1" : "0");
        params = applyCommonParams(params);
        return buildService()
                .updateUserCart(params)
                .map(response -> ApiRepository.this.onStampsCartUpdated(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The phone number goes out as login, and method is sent verbatim as sender.
     */
    public Observable<ServerResponse<ResponseWrapper>> sendAuthCode(String phone, String method) {
        Map<String, String> params = new HashMap<>();
        params.put("login", phone);
        params.put("sender", method);
        params = applyCommonParams(params);
        return buildService()
                .requestCaptcha(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All three values are sent unconditionally. requestCaptcha instead omits empty captcha
     * fields.
     */
    public Observable<ServerResponse<ResponseWrapper>> loginWithCaptcha(String captchaValue, String captchaId, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("login", phone);
        params.put("captcha_id", captchaId);
        params.put("captcha_value", captchaValue);
        params = applyCommonParams(params);
        return buildService()
                .loginUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every profile field except patronymic is sent unconditionally. patronymic is only
     * null-checked.
     */
    public Observable<ServerResponse<ResponseWrapper>> updateProfile(Profile profile) {
        Map<String, String> params = new HashMap<>();
        params.put("profile[first_name]", profile.getFirstName());
        params.put("profile[last_name]", profile.getLastName());
        if (profile.getPatronymic() != null) {
            params.put("profile[patronymic]", profile.getPatronymic());
        }
        params.put("profile[birth_date]", profile.getBirthDate());
        params.put("profile[email]", profile.getEmail());
        params.put("profile[phone]", profile.getPhone());
        params = applyCommonParams(params);
        return buildService()
                .confirmCardChangePersonal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getQuestRegister.
     */
    public Observable<ServerResponse<ResponseWrapper>> getUserCards() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getQuestRegister(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only login is required. Empty captcha id or value are left out, so the first call can go
     * without them.
     */
    public Observable<ServerResponse<ResponseWrapper>> requestCaptcha(String captchaValue, String captchaId, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("login", phone);
        if (!TextUtils.isEmpty(captchaId)) {
            params.put("captcha_id", captchaId);
        }
        if (!TextUtils.isEmpty(captchaValue)) {
            params.put("captcha_value", captchaValue);
        }
        params = applyCommonParams(params);
        return buildService()
                .verify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same profile fields as updateProfile, plus the new card number and both captcha
     * values, all unconditionally except patronymic.
     */
    public Observable<ServerResponse<ResponseWrapper>> registerProfile(Profile profile) {
        Map<String, String> params = new HashMap<>();
        params.put("profile[first_name]", profile.getFirstName());
        params.put("profile[last_name]", profile.getLastName());
        if (profile.getPatronymic() != null) {
            params.put("profile[patronymic]", profile.getPatronymic());
        }
        params.put("profile[birth_date]", profile.getBirthDate());
        params.put("profile[email]", profile.getEmail());
        params.put("profile[phone]", profile.getPhone());
        params.put("profile[new_card_number]", profile.getNewCardNumber());
        params.put("captcha_id", profile.getCaptchaId());
        params.put("captcha_value", profile.getCaptchaValue());
        params = applyCommonParams(params);
        return buildService()
                .confirmCardChangePin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Page size is fixed at 10, with the id and page number sent as given.
     */
    public Observable<ServerResponse<ResponseWrapper>> getOfferProducts(String categoryId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", categoryId);
        params.put("page", String.valueOf(page));
        params.put("count", "10");
        params = applyCommonParams(params);
        return buildService()
                .getAllComments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The card number is sent as new_card_number to validateCardChange.
     */
    public Observable<ServerResponse<ResponseWrapper>> activateNewCard(String cardNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("new_card_number", cardNumber);
        params = applyCommonParams(params);
        return buildService()
                .validateCardChange(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The single path to ApiConfig.withSecureParams. Every caller replaces its local map with the
     * returned one, so the returned map is what gets sent.
     */
    public Map<String, String> applyCommonParams(Map<String, String> params) {
        return requestSigner.withSecureParams(params);
    }

    /**
     * The number is sent as given to getCardActivated.
     */
    public Observable<ServerResponse<ResponseWrapper>> getCardBalance(String number) {
        Map<String, String> params = new HashMap<>();
        params.put("number", number);
        params = applyCommonParams(params);
        return buildService()
                .getCardActivated(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request fields of its own. The common params go to getShelters.
     */
    public Observable<ServerResponse<ResponseWrapper>> getLocations() {
        Map<String, String> params = new HashMap<>();
        params = applyCommonParams(params);
        return buildService()
                .getShelters(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always encodes the raw address parts. Unlike saveAddress and getAddressOptions, it never
     * sends address_id, even when the address has one.
     */
    public Observable<ServerResponse<ResponseWrapp>> saveNewAddress(Address address) {
        Map<String, String> params = new HashMap<>();
        if (address != null) {
            if (!TextUtils.isEmpty(address.getTitle())) {
                params.put("address_object[title]", address.getTitle());
            }
            if (!TextUtils.isEmpty(address.getStreetName())) {
                params.put("address_object[street_name]", address.getStreetName());
            }
            if (!TextUtils.isEmpty(address.getHouse())) {
                params.put("address_object[house]", address.getHouse());
            }
            if (!TextUtils.isEmpty(address.getStr())) {
                params.put("address_object[str]", address.getStr());
            }
            if (!TextUtils.isEmpty(address.getFlat())) {
                params.put("address_object[flat]", address.getFlat());
            }
            if (!TextUtils.isEmpty(address.getDetails())) {
                params.put("address_object[details]", address.getDetails());
            }
            if (!TextUtils.isEmpty(address.getFloor())) {
                params.put("address_object[floor]", address.getFloor());
            }
            if (!TextUtils.isEmpty(address.getPorch())) {
                params.put("address_object[porch]", address.getPorch());
            }
            if (!TextUtils.isEmpty(address.getCity().getId())) {
                params.put("address_object[city][id]", address.getCity().getId());
            }
            if (!TextUtils.isEmpty(address.getCity().getTitle())) {
                params.put("address_object[city][title]", address.getCity().getTitle());
            }
            if (!TextUtils.isEmpty(address.getDoorphone())) {
                params.put("address_object[doorphone]", address.getDoorphone());
            }
            if (!TextUtils.isEmpty(address.getLat())) {
                params.put("address_object[lat]", address.getLat());
            }
            if (!TextUtils.isEmpty(address.getLon())) {
                params.put("address_object[lon]", address.getLon());
            }
        }
        params = applyCommonParams(params);
        return buildService().checkAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * city_id and the lat and lon pair are optional. product_id is always sent.
     */
    public Observable<ServerResponse<ResponseWrapper>> getProductsNearby(String productId,
                                                                         String cityId,
                                                                         Double latitude,
                                                                         Double longitude) {
        Map<String, String> params = new HashMap<>();
        if (cityId != null) {
            params.put("city_id", cityId);
        }
        if (latitude != null && longitude != null) {
            params.put("lat", String.valueOf(latitude));
            params.put("lon", String.valueOf(longitude));
        }
        params.put("product_id", productId);
        params = applyCommonParams(params);
        return buildService()
                .getAvailableShops(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * prizeId is sent as prize_id to claimQuestPrize.
     */
    public Observable<ServerResponse<ResponseWrapper>> claimPrize(String prizeId) {
        Map<String, String> params = new HashMap<>();
        params.put("prize_id", prizeId);
        params = applyCommonParams(params);
        return buildService()
                .claimQuestPrize(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each part is optional. Coordinates are sent only as a pair, and sort_order and sort_by only
     * when non-empty.
     */
    public Observable<ServerResponse<ResponseWrapper>> getSortedStores(final String sortD,
                                                                       final String sortField,
                                                                       final Double lat,
                                                                       final Double lon) {
        Map<String, String> params = new HashMap<>();
        if (lat != null && lon != null) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        if (!TextUtils.isEmpty(sortD)) {
            params.put("sort_order", sortD);
        }
        if (!TextUtils.isEmpty(sortField)) {
            params.put("sort_by", sortField);
        }
        params = applyCommonParams(params);
        return buildService()
                .getAvailableShopsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
