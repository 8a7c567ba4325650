/*
 * Dagger factory that builds ActionsPresenter from three providers. get() resolves the API
 * repository, preference storage and main navigation, then passes them to newInstance, which calls
 * the presenter constructor; create is the static entry point for wiring the factory.
 */
package actions;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.ui.actions.actions.ActionsPresenter;
import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class ActionsPresenterFactory implements Factory<ActionsPresenter> {
  private final Provider<ApiClientRx2.ApiRepository> apiClientProvider;

  private final Provider<PreferenceStorage> settingsProvider;

  private final Provider<MainNavigation> mainProvider;

  public ActionsPresenterFactory(Provider<ApiClientRx2.ApiRepository> apiClientProvider,
      Provider<PreferenceStorage> settingsProvider, Provider<MainNavigation> mainProvider) {
    this.apiClientProvider = apiClientProvider;
    this.settingsProvider = settingsProvider;
    this.mainProvider = mainProvider;
  }

  @Override
  public ActionsPresenter get() {
    // Each get() call asks every provider again and returns a new presenter, with the providers
    // resolved in the constructor's argument order.
    return newInstance(apiClientProvider.get(), settingsProvider.get(), mainProvider.get());
  }

  public static ActionsPresenterFactory create(Provider<ApiClientRx2.ApiRepository> apiClientProvider,
      Provider<PreferenceStorage> settingsProvider, Provider<MainNavigation> mainProvider) {
    return new ActionsPresenterFactory(apiClientProvider, settingsProvider, mainProvider);
  }

  /**
   * Usable without providers when the three dependencies are already at hand.
   */
  public static ActionsPresenter newInstance(ApiClientRx2.ApiRepository apiClient,
      PreferenceStorage settings, MainNavigation main) {
    return new ActionsPresenter(apiClient, settings, main);
  }
}
