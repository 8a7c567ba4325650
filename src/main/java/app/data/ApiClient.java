package app.data;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zaldanix.lapy.network.RRApiClientGET;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.ui.common.PreferenceStorage;

import io.reactivex.Completable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * RetailRocket tracking events, the POST partner of RRApiClientGET. Each call carries the partner
 * auth params (apiKey, partnerId) in the query and the event as a JSON body. Only success or
 * failure matters, so every call is a Completable.
 */
public interface ApiClient {

    /**
     * A product was put into the cart.
     */
    @POST("event/addToBasket/")
    Completable postProductEvent(@QueryMap Map<String, String> auth, @Body Map<String, Object> event);

    /**
     * A product with several packing variants was viewed; the body lists the variant ids.
     */
    @POST("event/groupView/")
    Completable postGroupEvent(@QueryMap Map<String, String> auth, @Body Map<String, Object> event);

    /**
     * A product card was viewed.
     */
    @POST("event/view/")
    Completable postProductAction(@QueryMap Map<String, String> auth, @Body Map<String, Object> event);

    @POST("event/search/")
    Completable postSearchEvent(@QueryMap Map<String, String> auth, @Body Map<String, Object> event);

    /**
     * One entry per ordered line, each wrapped as {"order": ...}.
     */
    @POST("event/setTransaction/")
    Completable postOrderEvents(@QueryMap Map<String, String> auth, @Body List<Map<String, Object>> events);

    /**
     * Builds the client on the RetailRocket base saved in PreferenceStorage, or on
     * RRApiClientGET.BASE_URL while none is saved.
     */
    class Factory {
        private final PreferenceStorage preferences;

        @Inject
        public Factory(PreferenceStorage preferences) {
            this.preferences = preferences;
        }

        public ApiClient create() {
            String baseUrl = preferences.getRetailRocketUrl();
            return new Retrofit.Builder()
                    .client(new OkHttpClient.Builder().build())
                    .baseUrl(baseUrl == null ? RRApiClientGET.BASE_URL : baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiClient.class);
        }
    }
}
