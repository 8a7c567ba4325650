/*
 * Dagger factory that builds a SeldeNexPresenter from three providers: preference storage, main
 * navigation and the API repository. get() resolves each provider at call time and passes the
 * results to newInstance, so each call yields a new presenter, with no caching here. create wraps
 * the providers, while newInstance builds a presenter directly from dependencies that are already
 * resolved.
 */
package app.seldenex;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.seldenex.seldenex.SeldeNexPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class SeldeNexPresenterFactory implements Factory<SeldeNexPresenter> {
  private final Provider<PreferenceStorage> interactorProvider;

  private final Provider<MainNavigation> routerProvider;

  private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

  public SeldeNexPresenterFactory(
      Provider<PreferenceStorage> interactorProvider,
      Provider<MainNavigation> routerProvider,
      Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SeldeNexPresenter get() {
    // Argument order must match the SeldeNexPresenter constructor (storage, navigation, API
    // repository); Java evaluates the three get() calls left to right, once each per call.
    return newInstance(
        interactorProvider.get(), routerProvider.get(), apiClientProvider.get());
  }

  public static SeldeNexPresenterFactory create(
      Provider<PreferenceStorage> interactorProvider,
      Provider<MainNavigation> routerProvider,
      Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
    return new SeldeNexPresenterFactory(interactorProvider, routerProvider, apiClientProvider);
  }

  public static SeldeNexPresenter newInstance(
      PreferenceStorage interactor, MainNavigation router, ApiClientRx2.ApiRepository apiClient) {
    return new SeldeNexPresenter(interactor, router, apiClient);
  }
}
