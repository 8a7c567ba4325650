/*
 * A Dagger factory for CoPresenter. It passes an ApiRepository from its provider to
 * provideReviewService on the RepositoryModule instance it holds. The get() method resolves the
 * repository per request, and the static provide method performs the same call when both arguments
 * are already in hand.
 */
package app.di3;

import app.data.ApiRepository;

import app.ui.profile.CoPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByJFactory implements Factory<CoPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByJFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CoPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static CoPresenter provide(RepositoryModule instance, ApiRepository apiRepository) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideReviewService(apiRepository));
  }
}
