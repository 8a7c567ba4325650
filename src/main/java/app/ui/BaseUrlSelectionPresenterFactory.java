/*
 * Dagger factory that builds BaseUrlSelectionPresenter. get() resolves preference storage, main
 * navigation and the API repository from their providers and passes them to newInstance, which
 * calls the constructor; create wraps three providers in a factory.
 */
package app.ui;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class BaseUrlSelectionPresenterFactory implements Factory<BaseUrlSelectionPresenter> {
  private final Provider<PreferenceStorage> settingsProvider;

  private final Provider<MainNavigation> mainProvider;

  private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

  public BaseUrlSelectionPresenterFactory(Provider<PreferenceStorage> settingsProvider,
      Provider<MainNavigation> mainProvider, Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
    this.settingsProvider = settingsProvider;
    this.mainProvider = mainProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BaseUrlSelectionPresenter get() {
    // Arguments follow the constructor order settings, main, apiClient, which differs from
    // ActionsPresenterFactory; each call resolves all three providers and builds a new presenter.
    return newInstance(settingsProvider.get(), mainProvider.get(), apiClientProvider.get());
  }

  public static BaseUrlSelectionPresenterFactory create(
      Provider<PreferenceStorage> settingsProvider, Provider<MainNavigation> mainProvider,
      Provider<ApiClientRx2.ApiRepository> apiClientProvider) {
    return new BaseUrlSelectionPresenterFactory(settingsProvider, mainProvider, apiClientProvider);
  }

  /**
   * Builds the presenter directly from dependencies already in hand, skipping the providers.
   */
  public static BaseUrlSelectionPresenter newInstance(PreferenceStorage settings,
      MainNavigation main, ApiClientRx2.ApiRepository apiClient) {
    return new BaseUrlSelectionPresenter(settings, main, apiClient);
  }
}
