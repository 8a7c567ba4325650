/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit supplies the
 * implementation, and every method returns an RxJava 1 Observable typed as a ServerResponse around
 * the model for that call, so no request goes out until the Observable is subscribed. Apart from
 * the two multipart calls, each method takes a single String-to-String map. @QueryMap places the
 * entries in the URL and @FieldMap places them in a form-encoded body, so the caller alone decides
 * which keys are sent. Several paths are served by more than one verb, and the verb picks the
 * operation, as with user_cart/ and delivery_address/. Paths are relative and end in a slash, so
 * they resolve under the base URL.
 */
package app.data;

import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetsCategory;
import com.zaldanix.lapy.models.ResponseWrap;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * Each map entry becomes one field of an application/x-www-form-urlencoded body. Retrofit
     * throws IllegalArgumentException for a null map, key or value, so absent parameters must be
     * left out rather than mapped to null.
     */
    @FormUrlEncoded
    @POST("quest_start/")
    Observable<ServerResponse<ResponseWrapper>> startQuest(@FieldMap Map<String, String> fields);
    /**
     * quest_register/ is read here with GET, its entries going into the query string under the
     * same null rules, and written by the form POST that follows.
     */
    @GET("quest_register/")
    Observable<ServerResponse<ResponseWrapper>> getQuestRegister(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("quest_register/")
    Observable<ServerResponse<ResponseWrapper>> registerQuest(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("quest_question/")
    Observable<ServerResponse<ResponseWrapper>> submitQuestion(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("quest_barcode/")
    Observable<ServerResponse<ResponseWrapper>> submitQuestBarcode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("quest_prize/")
    Observable<ServerResponse<ResponseWrapper>> claimQuestPrize(@FieldMap Map<String, String> fields);

    /**
     * Decodes into ResponseWrapp rather than ResponseWrapper. checkAddress, getInfo, getGoodsItem
     * and disableDeliveryMode use the same type, so code handling these results reads a different
     * model than most calls.
     */
    @FormUrlEncoded
    @POST("apply_address/")
    Observable<ServerResponse<ResponseWrapp>> applyAddress(@FieldMap Map<String, String> fields);

    @GET("entry_points/")
    Observable<ServerResponse<ResponseWrapper>> getEntryPoints(@QueryMap Map<String, String> query);

    // Отключение режимов доставки
    @FormUrlEncoded
    @PUT("disable_delivery_mode/")
    Observable<ServerResponse<ResponseWrapp>> disableDeliveryMode(@FieldMap Map<String, String> fields);

    @POST("add_comment/")
    Observable<ServerResponse<ResponseWrapper>> addComment(
            @Body MultipartBody body,
            @QueryMap Map<String, String> query
    );

    @DELETE("all_favorite_products/")
    Observable<ServerResponse<ResponseWrapper>> deleteAllFavoriteProducts(@QueryMap Map<String, String> query);

    @GET("city_nearest/")
    Observable<ServerResponse<ResponseWrapper>> getNearestCity(
            @QueryMap Map<String, String> query
    );

    @GET("promo_baner/")
    Observable<ServerResponse<ResponseWrapper>> getPromoBanner(@QueryMap Map<String, String> query);


    /**
     * info/ is declared twice with the same verb and path, differing only in the decoded type.
     * getInfo yields ResponseWrapp and getInfoDetails yields ResponseWrapper, so the caller
     * chooses the model by choosing the method.
     */
    @GET("info/")
    Observable<ServerResponse<ResponseWrapp>> getInfo(@QueryMap Map<String, String> query);

    @GET("info/")
    Observable<ServerResponse<ResponseWrapper>> getInfoDetails(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("check_address/")
    Observable<ServerResponse<ResponseWrapp>> checkAddress(@FieldMap Map<String, String> query);

    @DELETE("search_history/")
    Observable<ServerResponse<ResponseWrapper>> deleteSearchHistory(@QueryMap Map<String, String> query);


    @FormUrlEncoded
    @POST("verify/")
    Observable<ServerResponse<ResponseWrapper>> verify(@FieldMap Map<String, String> field);


    /**
     * pet_protection/ is created, changed and deleted by POST, PUT and DELETE on one path, each
     * returning a list of Pet rather than a wrapper.
     */
    @FormUrlEncoded
    @POST("pet_protection/")
    Observable<ServerResponse<List<Pet>>> createPetProtection(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @PUT("pet_protection/")
    Observable<ServerResponse<List<Pet>>> updatePetProtection(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true, path = "pet_protection/")
    Observable<ServerResponse<List<Pet>>> deletePetProtection(@FieldMap Map<String, String> fields);

    @GET("bought_earlier/")
    Observable<ServerResponse<ResponseWrapper>> getBoughtEarlier(@QueryMap Map<String, String> query);


    @GET("goods_list/")
    Observable<ServerResponse<ResponseWrapper>> getGoodsList(@QueryMap Map<String, String> fields);

    @GET("goods_search/")
    Observable<ServerResponse<ResponseWrapper>> searchGoods(@QueryMap Map<String, String> query);


    /**
     * Posted as a form and decoded into ResponseWrap, a third wrapper type distinct from
     * ResponseWrapper and ResponseWrapp.
     */
    @FormUrlEncoded
    @POST("goods_item_list/")
    Observable<ServerResponse<ResponseWrap>> listGoodsItems(@FieldMap Map<String, String> fields);


    @GET("goods_item/")
    Observable<ServerResponse<ResponseWrapp>> getGoodsItem(@QueryMap Map<String, String> fields);



    @FormUrlEncoded
    @POST("delivery_dostavista/")
    Observable<ServerResponse<ResponseWrapper>> createDostavistaDelivery(
            @FieldMap Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("report/")
    Observable<ServerResponse<ResponseWrapper>> submitReport(
            @FieldMap Map<String, String> fields
    );

    @GET("all_favorite_products/")
    Observable<ServerResponse<ResponseWrapper>> getAllFavoriteProducts(@QueryMap Map<String, String> query);

    @GET("all_comments/")
    Observable<ServerResponse<ResponseWrapper>> getAllComments(@QueryMap Map<String, String> query);

    /**
     * Decodes straight into a list of City with no wrapper, as does searchCities.
     */
    @GET("city_list/")
    Observable<ServerResponse<List<City>>> getCityList(@QueryMap Map<String, String> query);


    @GET("city_list_users/")
    Observable<ServerResponse<ResponseWrapper>> getCityListUsers(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("pay_order_number/")
    Observable<ServerResponse<ResponseWrapper>> payOrderNumber(@FieldMap Map<String, String> query);

    @GET("co_segments/")
    Observable<ServerResponse<ResponseWrapper>> getCoSegments(@QueryMap Map<String, String> query);

    @GET("shops_list_availableV3/")
    Observable<ServerResponse<ResponseWrapper>> getAvailableShopsList(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("delivery_address/")
    Observable<ServerResponse<ResponseWrapper>> createDeliveryAddress(@FieldMap Map<String, String> fields);


    /**
     * Declared as GET, so setting a favorite sends its parameters in the query string and no body.
     */
    @GET("set_favorite_product/")
    Observable<ServerResponse<ResponseWrapper>> setFavoriteProduct(@QueryMap Map<String, String> query);


    @FormUrlEncoded
    @PUT("delivery_address/")
    Observable<ServerResponse<ResponseWrapper>> updateDeliveryAddress(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user_cart_calc/")
    Observable<ServerResponse<ResponseWrapper>> calculateCart(@FieldMap Map<String, String> fields);


    /**
     * user_cart/ decodes into Cart for GET, POST and PUT. Its DELETE, which sends query
     * parameters, decodes into ResponseWrapper.
     */
    @GET("user_cart/")
    Observable<ServerResponse<Cart>> getUserCart(@QueryMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("user_cart/")
    Observable<ServerResponse<Cart>> createUserCart(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @PUT("user_cart/")
    Observable<ServerResponse<Cart>> updateUserCart(@FieldMap Map<String, String> fields);


    @DELETE("user_cart/")
    Observable<ServerResponse<ResponseWrapper>> deleteUserCart(@QueryMap Map<String, String> fields);



    @GET("search_history/")
    Observable<ServerResponse<ResponseWrapper>> getSearchHistory(@QueryMap Map<String, String> query);


    @GET("metro_stations/")
    Observable<ServerResponse<ResponseWrapper>> getSolveRia(@QueryMap Map<String, String> query);


    @GET("filter_list/")
    Observable<ServerResponse<ResponseWrapper>> getFilterList(@QueryMap Map<String, String> query);

    @GET("shop_list/")
    Observable<ServerResponse<ResponseWrapper>> getShopList(@QueryMap Map<String, String> query);

    @GET("order_list_v2/")
    Observable<ServerResponse<ResponseWrapper>> getOrderListV2(@QueryMap Map<String, String> query);


    @POST("captcha/")
    @FormUrlEncoded
    Observable<ServerResponse<ResponseWrapper>> requestCaptcha(@FieldMap Map<String, String> fields);

    @POST("pay/")
    @FormUrlEncoded
    Observable<ServerResponse<ResponseWrapper>> pay(@FieldMap Map<String, String> fields);


    @GET("offer_types/")
    Observable<ServerResponse<ResponseWrapper>> getOfferTypes(
            @QueryMap Map<String, String> query
    );

    @GET("personal_offers/")
    Observable<ServerResponse<ResponseWrapper>> getPersonalOffers(
            @QueryMap Map<String, String> query
    );

    @FormUrlEncoded
    @POST("personal_offers/email/send/")
    Observable<ServerResponse<ResponseWrapper>> sendPersonalOffersEmail(
            @FieldMap Map<String, String> fields
    );

    @GET("personal_messages/")
    Observable<ServerResponse<ResponseWrapper>> getPersonalMessages(@QueryMap Map<String, String> query);

    @GET("categories/")
    Observable<ServerResponse<ResponseWrapper>> getCategories(@QueryMap Map<String, String> query);


    @GET("user_addcard/")
    Observable<ServerResponse<ResponseWrapper>> getAddCard(
            @QueryMap Map<String, String> query
    );

    @FormUrlEncoded
    @POST("bind_unreserved_dobrolap_coupon/")
    Observable<ServerResponse<ResponseWrapper>> bindUnreservedCoupon(
            @FieldMap Map<String, String> fields
    );

    // промокод
    @FormUrlEncoded
    @PUT("user_cart_coupon/")
    Observable<ServerResponse<ResponseWrapper>> updateCartCoupon(
            @FieldMap Map<String, String> fields
    );


    @GET("user_coupons/")
    Observable<ServerResponse<ResponseWrapper>> getUserCoupons(@QueryMap Map<String, String> query);

    @PATCH("order_cancel/")
    Observable<ServerResponse<ResponseWrapper>> cancelOrder(@QueryMap Map<String, String> query);

    @GET("card_activated/")
    Observable<ServerResponse<ResponseWrapper>> getCardActivated(@QueryMap Map<String, String> query);


    @GET("order_info/")
    Observable<ServerResponse<ResponseWrapper>> getOrderInfo(@QueryMap Map<String, String> query);


    /**
     * user_info/ is read with GET and query parameters, and written by the form POST below on the
     * same path.
     */
    @GET("user_info/")
    Observable<ServerResponse<ResponseWrapper>> getUserInfo(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("user_info/")
    Observable<ServerResponse<ResponseWrapper>> updateUserInfo(@FieldMap Map<String, String> query);

    @GET("app_launch/")
    Observable<ServerResponse<ResponseWrapper>> getAppLaunch(@QueryMap Map<String, String> query);

    @GET("personal_goods/")
    Observable<ServerResponse<ResponseWrapper>> getPersonalGoods(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("order_sms/")
    Observable<ServerResponse<ResponseWrapper>> sendOrderSms(@FieldMap Map<String, String> query);

    @GET("week_products/")
    Observable<ServerResponse<ResponseWrapper>> getWeekProducts(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("push_message/")
    Observable<ServerResponse<ResponseWrapper>> sendPushMessage(@FieldMap Map<String, String> query);





    @FormUrlEncoded
    @POST("change_card_validate/")
    Observable<ServerResponse<ResponseWrapper>> validateCardChange(
            @FieldMap Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("change_card_confirm_personal/")
    Observable<ServerResponse<ResponseWrapper>> confirmCardChangePersonal(
            @FieldMap Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("change_card_confirm_pin/")
    Observable<ServerResponse<ResponseWrapper>> confirmCardChangePin(
            @FieldMap Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("user_login/")
    Observable<ServerResponse<ResponseWrapper>> loginUser(@FieldMap Map<String, String> fields);

    /**
     * user_cart_delivery/ is read here and written by a form POST later. user_cart_delivery_dm/ at
     * the end is a separate path.
     */
    @GET("user_cart_delivery/")
    Observable<ServerResponse<ResponseWrapper>> getCartDelivery(
            @QueryMap Map<String, String> query
    );

    @GET("user_pets/")
    Observable<ServerResponse<List<Pet>>> getUserPets(@QueryMap Map<String, String> query);

    @GET("pets_category/")
    Observable<ServerResponse<List<PetsCategory>>> getPetsCategories(@QueryMap Map<String, String> query);

    @Multipart
    @POST("user_pets_update/")
    Observable<ServerResponse<List<Pet>>> updateUserPets(
            @Part MultipartBody.Part part,
            @PartMap Map<String, RequestBody> body,
            @QueryMap Map<String, String> query
    );

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user_pets/", hasBody = true)
    Observable<ServerResponse<List<Pet>>> deleteUserPets(
            @FieldMap Map<String, String> fields
    );


    @FormUrlEncoded
    @POST("settings/")
    Observable<ServerResponse<ResponseWrapper>> updateSettings(
            @FieldMap Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("user_cart_delivery/")
    Observable<ServerResponse<ResponseWrapper>> createCartDelivery(
            @FieldMap Map<String, String> fields
    );

    @GET("delivery_address/")
    Observable<ServerResponse<ResponseWrapper>> getDeliveryAddress(@QueryMap Map<String, String> query);

    @GET("shelters/")
    Observable<ServerResponse<ResponseWrapper>> getShelters(@QueryMap Map<String, String> query);


    @FormUrlEncoded
    @POST("user_cart_order/")
    Observable<ServerResponse<ResponseWrapper>> createCartOrder(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true, path = "delivery_address/")
    Observable<ServerResponse<ResponseWrapper>> deleteDeliveryAddress(@FieldMap Map<String, String> fields);

    @GET("disposable_token/")
    Observable<ServerResponse<ResponseWrapper>> getDisposableToken(
            @QueryMap Map<String, String> query
    );


    @GET("get_shops_available/")
    Observable<ServerResponse<ResponseWrapper>> getAvailableShops(@QueryMap Map<String, String> query);

    @GET("city_search/")
    Observable<ServerResponse<List<City>>> searchCities(
            @QueryMap Map<String, String> query
    );

    @GET("calculate_size/")
    Observable<ServerResponse<ResponseWrapper>> getCalculateSize(
            @QueryMap Map<String, String> fields
    );


    /**
     * Read with GET and query parameters, decoding into ResponseWrapper like most calls here.
     */
    @GET("user_cart_delivery_dm/")
    Observable<ServerResponse<ResponseWrapper>> getCartDeliveryDm(@QueryMap Map<String, String> query);
}
