/*
 * Builds a BrandPresenter from four providers and asks each one for a value on every get call. So
 * whether presenters share dependencies depends on the scope of the providers themselves. create
 * only wraps the providers and resolves nothing. newInstance skips providers and takes ready
 * values, so a caller that already holds the dependencies can build a presenter directly.
 */
package app.brand;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.brands.brand.BrandPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import app.catalog.filters.FilterState;
import app.catalog3.VariantItemsMapper;

import javax.inject.Provider;

@DaggerGenerated
public final class BrandPresenter_Factory implements Factory<BrandPresenter> {
  private final Provider<MainNavigation> mainViewProvider;

  private final Provider<ApiClientRx2.ApiRepository> apiClientFactoryProvider;

  private final Provider<VariantItemsMapper> variantsMapperProvider;

  private final Provider<FilterState> filtersContextProvider;

  public BrandPresenter_Factory(Provider<MainNavigation> mainViewProvider,
      Provider<ApiClientRx2.ApiRepository> apiClientFactoryProvider,
      Provider<VariantItemsMapper> variantsMapperProvider,
      Provider<FilterState> filtersContextProvider) {
    this.mainViewProvider = mainViewProvider;
    this.apiClientFactoryProvider = apiClientFactoryProvider;
    this.variantsMapperProvider = variantsMapperProvider;
    this.filtersContextProvider = filtersContextProvider;
  }

  @Override
  public BrandPresenter get() {
    // Argument order must match the BrandPresenter constructor: navigation, repository, mapper,
    // then filter state.
    return newInstance(mainViewProvider.get(), apiClientFactoryProvider.get(), variantsMapperProvider.get(), filtersContextProvider.get());
  }

  public static BrandPresenter_Factory create(Provider<MainNavigation> mainViewProvider,
      Provider<ApiClientRx2.ApiRepository> apiClientFactoryProvider,
      Provider<VariantItemsMapper> variantsMapperProvider,
      Provider<FilterState> filtersContextProvider) {
    // Stores the providers without calling them, so no dependency is resolved until get runs.
    return new BrandPresenter_Factory(mainViewProvider, apiClientFactoryProvider, variantsMapperProvider, filtersContextProvider);
  }

  public static BrandPresenter newInstance(MainNavigation mainView, ApiClientRx2.ApiRepository apiClientFactory,
      VariantItemsMapper variantsMapper, FilterState filtersContext) {
    return new BrandPresenter(mainView, apiClientFactory, variantsMapper, filtersContext);
  }
}
