/*
 * Dagger factory that builds a FiltersPresenter from an API repository, main navigation and a
 * FilterState. get() pulls one value from each provider and passes them to newInstance, so each
 * call constructs a new presenter from whatever those providers return. create wraps three
 * providers into a factory, while newInstance builds a presenter directly from ready values.
 */
package app.catalog.filters;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.catalog.filters.FiltersPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FiltersPresenterFactory implements Factory<FiltersPresenter> {
    private final Provider<ApiClientRx2.ApiRepository> apiRepositoryProvider;
    private final Provider<MainNavigation> mainNavigationProvider;
    private final Provider<FilterState> filterStateProvider;

    public FiltersPresenterFactory(Provider<ApiClientRx2.ApiRepository> apiRepositoryProvider,
                                   Provider<MainNavigation> mainNavigationProvider,
                                   Provider<FilterState> filterStateProvider) {
        this.apiRepositoryProvider = apiRepositoryProvider;
        this.mainNavigationProvider = mainNavigationProvider;
        this.filterStateProvider = filterStateProvider;
    }

    @Override
    public FiltersPresenter get() {
        // Arguments go in the order repository, navigation, state, matching the FiltersPresenter
        // constructor.
        return newInstance(apiRepositoryProvider.get(), mainNavigationProvider.get(), filterStateProvider.get());
    }

    public static FiltersPresenterFactory create(Provider<ApiClientRx2.ApiRepository> apiRepositoryProvider,
                                                 Provider<MainNavigation> mainNavigationProvider,
                                                 Provider<FilterState> filterStateProvider) {
        return new FiltersPresenterFactory(apiRepositoryProvider, mainNavigationProvider, filterStateProvider);
    }

    public static FiltersPresenter newInstance(ApiClientRx2.ApiRepository apiRepository, MainNavigation mainNavigation, FilterState filterState) {
        return new FiltersPresenter(apiRepository, mainNavigation, filterState);
    }
}
