/*
 * Builds ActionPresenter instances from six providers supplied at construction. get() resolves
 * every provider at call time and passes the results to newInstance, the only place the presenter
 * constructor is called. create is a static entry point equivalent to the constructor. Each get()
 * call yields a new presenter, so any sharing comes from how the caller keeps this factory or from
 * what the providers return.
 */
package app.action;

import app.catalog.filters.FilterState;
import app.catalog3.VariantItemsMapper;
import app.ui.common.DeepLinkHandler;
import app.ui.common.PreferenceStorage;
import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.actions.action.ActionPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ActionPresenterFactory implements Factory<ActionPresenter> {
  private final Provider<MainNavigation> routerProvider;

  private final Provider<PreferenceStorage> settingsProvider;

  private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

  private final Provider<DeepLinkHandler> sessionProvider;

  private final Provider<VariantItemsMapper> productRepositoryProvider;

  private final Provider<FilterState> resourcesProvider;

  public ActionPresenterFactory(Provider<MainNavigation> routerProvider,
      Provider<PreferenceStorage> settingsProvider, Provider<ApiClientRx2.ApiRepository> apiClientProvider,
      Provider<DeepLinkHandler> sessionProvider,
      Provider<VariantItemsMapper> productRepositoryProvider, Provider<FilterState> resourcesProvider) {
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ActionPresenter get() {
    // Argument order must match newInstance and through it the ActionPresenter constructor; every
    // provider is queried again on each call, and this factory caches none of the six values.
    return newInstance(routerProvider.get(), settingsProvider.get(), apiClientProvider.get(), sessionProvider.get(), productRepositoryProvider.get(), resourcesProvider.get());
  }

  public static ActionPresenterFactory create(Provider<MainNavigation> routerProvider,
      Provider<PreferenceStorage> settingsProvider, Provider<ApiClientRx2.ApiRepository> apiClientProvider,
      Provider<DeepLinkHandler> sessionProvider,
      Provider<VariantItemsMapper> productRepositoryProvider, Provider<FilterState> resourcesProvider) {
    // Does nothing beyond the constructor; the providers are not queried until get() is called.
    return new ActionPresenterFactory(routerProvider, settingsProvider, apiClientProvider, sessionProvider, productRepositoryProvider, resourcesProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build a presenter without wrapping them
   * in providers; no null checks are made here, and the values go to the constructor as passed.
   */
  public static ActionPresenter newInstance(MainNavigation router, PreferenceStorage settings,
      ApiClientRx2.ApiRepository apiClient, DeepLinkHandler session, VariantItemsMapper productRepository,
      FilterState resources) {
    return new ActionPresenter(router, settings, apiClient, session, productRepository, resources);
  }
}
