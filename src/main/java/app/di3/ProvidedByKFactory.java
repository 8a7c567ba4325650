/*
 * A Dagger factory for ContactPresenter. It passes an ApiRepository from its provider to
 * provideSearchService on the RepositoryModule instance it holds. The get() method follows this
 * path on every request, and the static provide method serves callers that already hold the module
 * and repository.
 */
package app.di3;

import app.data.ApiRepository;

import app.screens.ContactPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByKFactory implements Factory<ContactPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByKFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ContactPresenter get() {
    // No result is cached, so each get() resolves the repository and calls the module again.
    return provide(module, apiRepositoryProvider.get());
  }

  public static ContactPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchService(apiRepository));
  }
}
