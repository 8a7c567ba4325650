package com.zaldanix.lapy.network

import androidx.annotation.Keep
import app.ui.common.PreferenceStorage
import com.google.gson.annotations.SerializedName
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RRApiClientGET {

    companion object {
        /**
         * Endpoint paths below have no leading slash, so Retrofit appends them to this base only
         * while it keeps its trailing slash. Used while PreferenceStorage holds no
         * retailRocketUrl.
         */
        const val BASE_URL: String = "https://externalapi.retailrocket.net/api/3.0/"
    }

    /**
     * Each endpoint takes its whole query from the map, so callers must supply every parameter;
     * the Single emits one parsed Recommendations.
     */
    @GET("searchRecommendations/search/")
    fun searchRecommendations(
        @QueryMap parameters: Map<String, String>
    ): Single<Recommendations>

    @GET("productRecommendations/alternatives/")
    fun alternativeRecommendations(
        @QueryMap parameters: Map<String, String>
    ): Single<Recommendations>

    @GET("partnerRecommendations/popular/")
    fun partnerPopularRecommendations(
        @QueryMap parameters: Map<String, String>
    ): Single<Recommendations>

    @GET("partnerRecommendations/personalComposite/")
    fun personalCompositeRecommendations(
        @QueryMap parameters: Map<String, String>
    ): Single<Recommendations>

    @GET("categoryRecommendations/popular/")
    fun categoryPopularRecommendations(
        @QueryMap parameters: Map<String, String>
    ): Single<Recommendations>

    @GET("productRecommendations/related/")
    fun relatedRecommendations(
        @QueryMap parameters: Map<String, String>
    ): Single<Recommendations>

    class ApiClientProvider @Inject constructor(
        private val preferences: PreferenceStorage
    ) {

        // Each call builds a new OkHttpClient and Retrofit instance, on the base URL saved in
        // PreferenceStorage at that moment. The RxJava2 adapter is what allows the methods to
        // return Single.
        fun provide(): RRApiClientGET {
            return Retrofit.Builder()
                .client(
                    OkHttpClient.Builder()
                        .build()
                )
                .baseUrl(preferences.retailRocketUrl ?: BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RRApiClientGET::class.java)
        }
    }

    @Keep
    data class Recommendations(
        @SerializedName("recommendations")
        val RRProducts: List<RRProduct>
    )

    @Keep
    data class RRProduct(
        @SerializedName("productId")
        val productId: Long
    )
}
