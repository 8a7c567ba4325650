package app.data;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.ui.common.PreferenceStorage;

import okhttp3.OkHttpClient;

/**
 * HTTP settings shared by ApiRepository and ApiClientRx2: the base URL, the OkHttp client and the
 * Jackson mapper the replies are read with. The base URL is read from PreferenceStorage on every
 * call, so a URL saved in the debug menu (or by a test) applies to the next request.
 */
public class ApiHelper {

    /**
     * Used while no URL has been saved; the same address the debug menu lists as Production.
     */
    public static final String DEFAULT_URL = "https://shop.example/api/";

    private final PreferenceStorage preferences;
    private OkHttpClient httpClient;
    private ObjectMapper objectMapper;

    @Inject
    public ApiHelper(PreferenceStorage preferences, Context context) {
        this.preferences = preferences;
    }

    public String getBaseUrl() {
        String url = preferences.getUrl();
        return url == null || url.isEmpty() ? DEFAULT_URL : url;
    }

    /**
     * Built once and then shared, so every Retrofit built on top of it uses one connection pool.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Keys the models do not declare are skipped instead of failing the whole reply.
     */
    public synchronized ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return objectMapper;
    }
}
