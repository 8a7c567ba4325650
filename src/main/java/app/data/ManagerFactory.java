/*
 * Dagger factory that builds an ApiRepository from eight collaborators, among them preference
 * storage, an Android Context, an Otto Bus and an ApiHelper. get() resolves all eight providers
 * and passes the values to newInstance, which calls the ApiRepository constructor, so every call
 * returns a new instance. Providers match constructor parameters by position and type, not by
 * field name: httpClientProvider, for example, supplies a CatalogDatabase, and cartServiceProvider
 * supplies an ApiConfig.
 */
package app.data;

import android.content.Context;

import app.context.injection.CatalogDatabase;
import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;

import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import navigation.SessionState;

@DaggerGenerated
public final class ManagerFactory implements Factory<ApiRepository> {
    private final Provider<CatalogDatabase> httpClientProvider;
    private final Provider<SessionState> cacheProvider;
    private final Provider<PreferenceStorage> repositoryProvider;
    private final Provider<CartTool> preferencesProvider;
    private final Provider<ApiConfig> cartServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Bus> busProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    /**
     * Only providers are stored, so no dependency is resolved until get() runs.
     */
    public ManagerFactory(Provider<CatalogDatabase> httpClientProvider, Provider<SessionState> cacheProvider, Provider<PreferenceStorage> repositoryProvider, Provider<CartTool> preferencesProvider, Provider<ApiConfig> cartServiceProvider, Provider<Context> contextProvider, Provider<Bus> busProvider, Provider<ApiHelper> apiHelperProvider) {
        this.httpClientProvider = httpClientProvider;
        this.cacheProvider = cacheProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.cartServiceProvider = cartServiceProvider;
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
        this.apiHelperProvider = apiHelperProvider;
    }
    public static ManagerFactory create(Provider<CatalogDatabase> httpClientProvider, Provider<SessionState> cacheProvider, Provider<PreferenceStorage> repositoryProvider, Provider<CartTool> preferencesProvider, Provider<ApiConfig> cartServiceProvider, Provider<Context> contextProvider, Provider<Bus> busProvider, Provider<ApiHelper> apiHelperProvider) {
        return new ManagerFactory(httpClientProvider, cacheProvider, repositoryProvider, preferencesProvider, cartServiceProvider, contextProvider, busProvider, apiHelperProvider);
    }
    /**
     * Static entry that builds an ApiRepository from values the caller already holds, without
     * going through providers.
     */
    public static ApiRepository newInstance(CatalogDatabase httpClient, SessionState cache, PreferenceStorage repository, CartTool preferences, ApiConfig cartService, Context context, Bus bus, ApiHelper apiHelper) {
        return new ApiRepository(httpClient, cache, repository, preferences, cartService, context, bus, apiHelper);
    }
    @Override
    public ApiRepository get() {
        // Java evaluates these arguments left to right, so the eight providers are asked in this
        // order, once each, every time an ApiRepository is requested.
        return newInstance(httpClientProvider.get(), cacheProvider.get(), repositoryProvider.get(), preferencesProvider.get(), cartServiceProvider.get(), contextProvider.get(), busProvider.get(), apiHelperProvider.get());
    }
}
