/*
 * A Dagger factory for NewsPresenter. It passes an ApiRepository from its provider to
 * provideCacheService on the RepositoryModule instance it holds. The get() method is the injected
 * path, and the static provide method does the same for callers that already have both arguments.
 */
package app.di3;

import app.data.ApiRepository;

import app.screens.NewsPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByPFactory implements Factory<NewsPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByPFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public NewsPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static NewsPresenter provide(RepositoryModule instance, ApiRepository apiRepository) {
    // A null return from the module throws here and is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheService(apiRepository));
  }
}
