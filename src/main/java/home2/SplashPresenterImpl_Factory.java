/*
 * Builds a HomePresenter from seven providers. get asks each provider for a value in constructor
 * order and passes them all to the HomePresenter constructor, so every call returns a new
 * presenter. create wraps the providers in a factory, and newInstance builds a presenter from
 * ready values with no providers. Several provider names differ from the types they supply, for
 * example appConfigProvider yields a CatalogDatabase and analyticsProvider a SessionState, so pair
 * arguments by type and position.
 */
package home2;

import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.tools.RemoteConfigFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import app.context.injection.CatalogDatabase;

import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;
import app.ui.common.RecommendationRepository;

import javax.inject.Provider;

import navigation.SessionState;

@DaggerGenerated
public final class SplashPresenterImpl_Factory implements Factory<HomePresenter> {
  /**
   * All seven providers are kept for the factory's lifetime and queried again on every get.
   */
  private final Provider<ApiClientRx2.ApiRepository> apiProvider;

  private final Provider<PreferenceStorage> preferencesProvider;

  private final Provider<CatalogDatabase> appConfigProvider;

  private final Provider<SessionState> analyticsProvider;

  private final Provider<RecommendationRepository> sessionProvider;

  private final Provider<RemoteConfigFlags> toolsProvider;

  private final Provider<CartTool> resourceProvider;

  public SplashPresenterImpl_Factory(Provider<ApiClientRx2.ApiRepository> apiProvider,
      Provider<PreferenceStorage> preferencesProvider,
      Provider<CatalogDatabase> appConfigProvider, Provider<SessionState> analyticsProvider,
      Provider<RecommendationRepository> sessionProvider, Provider<RemoteConfigFlags> toolsProvider,
      Provider<CartTool> resourceProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.appConfigProvider = appConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
    this.toolsProvider = toolsProvider;
    this.resourceProvider = resourceProvider;
  }

  public static SplashPresenterImpl_Factory create(
      Provider<ApiClientRx2.ApiRepository> apiProvider,
      Provider<PreferenceStorage> preferencesProvider,
      Provider<CatalogDatabase> appConfigProvider, Provider<SessionState> analyticsProvider,
      Provider<RecommendationRepository> sessionProvider, Provider<RemoteConfigFlags> toolsProvider,
      Provider<CartTool> resourceProvider) {
    return new SplashPresenterImpl_Factory(apiProvider, preferencesProvider, appConfigProvider, analyticsProvider, sessionProvider, toolsProvider, resourceProvider);
  }

  public static HomePresenter newInstance(ApiClientRx2.ApiRepository api,
      PreferenceStorage preferences, CatalogDatabase appConfig, SessionState analytics,
      RecommendationRepository session, RemoteConfigFlags tools, CartTool resource) {
    // Passes the values straight through in the order of its parameters.
    return new HomePresenter(api, preferences, appConfig, analytics, session, tools, resource);
  }

  @Override
  public HomePresenter get() {
    // Each call draws fresh values from all seven providers before constructing, so whether
    // dependencies are shared depends on the providers.
    return newInstance(apiProvider.get(), preferencesProvider.get(), appConfigProvider.get(), analyticsProvider.get(), sessionProvider.get(), toolsProvider.get(), resourceProvider.get());
  }
}
