/*
 * Dagger-generated factory that builds a BrandsPresenter from a navigation router and an API
 * repository. Each get() call resolves both providers and constructs a new presenter; the factory
 * itself caches nothing.
 */
package app.ui.brands;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.brands.brands.BrandsPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BrandsPresenterFactory implements Factory<BrandsPresenter> {
    private final Provider<MainNavigation> mainRouterProvider;

    private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

    public BrandsPresenterFactory(Provider<MainNavigation> mainRouterProvider,
            Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
        this.mainRouterProvider = mainRouterProvider;
        this.apiClientProvider = apiClientProvider;
    }

    public static BrandsPresenterFactory create(Provider<MainNavigation> mainRouterProvider,
            Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
        return new BrandsPresenterFactory(mainRouterProvider, apiClientProvider);
    }

    /**
     * Static construction path that get() delegates to; the argument order matches the
     * BrandsPresenter constructor.
     */
    public static BrandsPresenter newInstance(MainNavigation mainRouter,
            ApiClientRx2.ApiRepository apiClient) {
        return new BrandsPresenter(mainRouter, apiClient);
    }

    @Override
    public BrandsPresenter get() {
        // Both providers are resolved on every call, router first, then the API repository.
        return newInstance(mainRouterProvider.get(), apiClientProvider.get());
    }
}
