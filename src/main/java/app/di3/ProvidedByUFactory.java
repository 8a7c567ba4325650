/*
 * A Dagger factory for ReviewItemPresenter. It passes an ApiRepository from its provider to
 * provideMediaService on the RepositoryModule instance it holds. The get() method runs this on
 * every request, and the static provide method lets callers with both arguments skip the factory
 * instance.
 */
package app.di3;

import app.data.ApiRepository;

import app.reviews.ui.ReviewItemPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByUFactory implements Factory<ReviewItemPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByUFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ReviewItemPresenter get() {
    // Each call resolves the repository again and calls the module afresh, with no caching.
    return provide(module, apiRepositoryProvider.get());
  }

  public static ReviewItemPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaService(apiRepository));
  }
}
