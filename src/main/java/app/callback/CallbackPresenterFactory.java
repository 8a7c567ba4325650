/*
 * Builds a new CallbackPresenter on each get() call by resolving its three providers at that
 * moment and passing them to newInstance, in the same order as the presenter constructor; create
 * is a static equivalent of the constructor.
 */
package app.callback;

import app.ui.common.PreferenceStorage;
import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.extras.callback.CallbackPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CallbackPresenterFactory implements Factory<CallbackPresenter> {
  private final Provider<MainNavigation> routerProvider;

  private final Provider<PreferenceStorage> settingsProvider;

  private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

  public CallbackPresenterFactory(Provider<MainNavigation> routerProvider,
      Provider<PreferenceStorage> settingsProvider, Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CallbackPresenter get() {
    // Providers are queried on every call and nothing is cached, so two calls give two presenters
    // whose dependencies are shared only if the providers return the same objects.
    return newInstance(routerProvider.get(), settingsProvider.get(), apiClientProvider.get());
  }

  public static CallbackPresenterFactory create(Provider<MainNavigation> routerProvider,
      Provider<PreferenceStorage> settingsProvider, Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
    return new CallbackPresenterFactory(routerProvider, settingsProvider, apiClientProvider);
  }

  /**
   * Builds a presenter from values already resolved, with no checks of its own.
   */
  public static CallbackPresenter newInstance(MainNavigation router, PreferenceStorage settings,
      ApiClientRx2.ApiRepository apiClient) {
    return new CallbackPresenter(router, settings, apiClient);
  }
}
