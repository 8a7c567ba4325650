/*
 * Builds a RecommendationRepository from four dependencies: the RRApiClientGET client, the
 * ApiClient, PreferenceStorage and the Rx API repository. get() reads each provider on every call
 * and constructs a new repository, so two calls give two repositories that share whatever the
 * providers return. create() just wraps the providers, and newInstance() builds from values
 * already at hand.
 */
package app.ui.common;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.network.RRApiClientGET;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.data.ApiClient;

@DaggerGenerated
public final class RepositoryFactory implements Factory<RecommendationRepository> {
    private final Provider<RRApiClientGET> rrApiClientProvider;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<PreferenceStorage> preferenceStorageProvider;

    private final Provider<ApiClientRx2.ApiRepository> apiServiceProvider;

    public RepositoryFactory(Provider<RRApiClientGET> rrApiClientProvider,
                             Provider<ApiClient> apiClientProvider, Provider<PreferenceStorage> preferenceStorageProvider,
                             Provider<ApiClientRx2.ApiRepository> apiServiceProvider) {
        this.rrApiClientProvider = rrApiClientProvider;
        this.apiClientProvider = apiClientProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public RecommendationRepository get() {
        // The providers are read in the repository's constructor order, once each per call.
        return newInstance(rrApiClientProvider.get(), apiClientProvider.get(), preferenceStorageProvider.get(), apiServiceProvider.get());
    }

    public static RepositoryFactory create(Provider<RRApiClientGET> rrApiClientProvider,
                                           Provider<ApiClient> apiClientProvider, Provider<PreferenceStorage> preferenceStorageProvider,
                                           Provider<ApiClientRx2.ApiRepository> apiServiceProvider) {
        return new RepositoryFactory(rrApiClientProvider, apiClientProvider, preferenceStorageProvider, apiServiceProvider);
    }

    /**
     * The arguments must follow the RecommendationRepository constructor order: rrApiClient,
     * apiClient, preferences, apiService.
     */
    public static RecommendationRepository newInstance(RRApiClientGET rrApiClient,
                                                       ApiClient apiClient, PreferenceStorage preferenceStorage,
                                                       ApiClientRx2.ApiRepository apiService) {
        return new RecommendationRepository(rrApiClient, apiClient, preferenceStorage, apiService);
    }
}
