/*
 * A Dagger factory for ActionListPresenter. On get() it takes an ApiRepository and a
 * FirebaseAnalytics from its providers and passes both to provideCartRepository on the
 * RepositoryModule instance it holds. The static provide method does the same call for code that
 * already holds all three arguments.
 */
package app.di3;

import app.data.ApiRepository;

import home.ActionListPresenter;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByAAnalyticsFactory implements Factory<ActionListPresenter> {
  /**
   * This is an instance module whose provide method is not static, so this reference must be
   * non-null before get() runs.
   */
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public ProvidedByAAnalyticsFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ActionListPresenter get() {
    // Both providers are resolved on every call, repository first and then analytics, and no
    // presenter is kept between calls.
    return provide(module, apiRepositoryProvider.get(), analyticsProvider.get());
  }

  public static ActionListPresenter provide(RepositoryModule instance, ApiRepository apiRepository,
      FirebaseAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCartRepository(apiRepository, analytics));
  }
}
