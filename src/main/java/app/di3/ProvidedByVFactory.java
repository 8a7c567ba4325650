/*
 * A Dagger factory for ReviewsListPresenter. It passes an ApiRepository from its provider to
 * provideTrackingService on the RepositoryModule instance it holds. The get() method is the
 * injected path, and the static provide method does the same for callers that already have the
 * module and repository.
 */
package app.di3;

import app.data.ApiRepository;

import app.reviews.ui.ReviewsListPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByVFactory implements Factory<ReviewsListPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByVFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ReviewsListPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static ReviewsListPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // If the module returns null, the precondition check throws instead of passing null to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingService(apiRepository));
  }
}
