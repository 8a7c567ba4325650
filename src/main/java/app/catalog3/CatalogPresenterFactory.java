package app.catalog3;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.catalog.new_catalog.CatalogPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import app.catalog.filters.FilterState;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class CatalogPresenterFactory implements Factory<CatalogPresenter> {

    private final Provider<MainNavigation> routerProvider;
    private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

    /**
     * Supplies the FilterState that newInstance receives under the name productsRepository.
     */
    private final Provider<FilterState> repositoryProvider;
    private final Provider<AnalyticsManager> analyticsProvider;
    private final Provider<VariantItemsMapper> dependenciesProvider;

    /**
     * Holds five providers and defers resolving them until get.
     */
    public CatalogPresenterFactory(
            Provider<MainNavigation> routerProvider,
            Provider<ApiClientRx2.ApiRepository> apiClientProvider,
            Provider<FilterState> repositoryProvider,
            Provider<AnalyticsManager> analyticsProvider,
            Provider<VariantItemsMapper> dependenciesProvider) {


        this.routerProvider = routerProvider;
        this.apiClientProvider = apiClientProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.dependenciesProvider = dependenciesProvider;
    }

    /**
     * Builds a new factory around the given providers without resolving any of them.
     */
    public static CatalogPresenterFactory create(
            Provider<MainNavigation> routerProvider,
            Provider<ApiClientRx2.ApiRepository> apiClientProvider,
            Provider<FilterState> repositoryProvider,
            Provider<AnalyticsManager> analyticsProvider,
            Provider<VariantItemsMapper> dependenciesProvider) {


        return new CatalogPresenterFactory(
                routerProvider, apiClientProvider, repositoryProvider, analyticsProvider, dependenciesProvider);
    }

    /**
     * Creates a CatalogPresenter from already resolved objects. The argument order must match the
     * CatalogPresenter constructor: navigation, API repository, FilterState, analytics,
     * VariantItemsMapper. Swapping two arguments of the same type would compile but wire the wrong
     * object.
     */
    public static CatalogPresenter newInstance(
            MainNavigation router,
            ApiClientRx2.ApiRepository apiClient,
            FilterState productsRepository,
            AnalyticsManager analytics,
            VariantItemsMapper dependencies) {


        return new CatalogPresenter(router, apiClient, productsRepository, analytics, dependencies);
    }

    /**
     * Resolves all five providers on each call, in constructor order, and returns a new presenter
     * every time. No instance is cached here, so any sharing comes only from provider scoping.
     */
    @Override
    public CatalogPresenter get() {
        return newInstance(
                routerProvider.get(),
                apiClientProvider.get(),
                repositoryProvider.get(),
                analyticsProvider.get(),
                dependenciesProvider.get());
    }
}
