/*
 * A Dagger factory for CardChangePresenter. It passes an ApiRepository from its provider to
 * provideDeliveryService on the RepositoryModule instance it holds. The get() method is the
 * injected path, and the static provide method does the same for callers that already have the
 * module and repository.
 */
package app.di3;

import app.data.ApiRepository;

import seldenex.CardChangePresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByHFactory implements Factory<CardChangePresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByHFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CardChangePresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static CardChangePresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // A null return from the module throws here and never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryService(apiRepository));
  }
}
