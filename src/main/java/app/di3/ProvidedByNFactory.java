/*
 * A Dagger factory for GiftSelectPresenter. It passes an ApiRepository from its provider to
 * provideLocationService on the RepositoryModule instance it holds. The get() method runs this on
 * every request, and the static provide method serves callers that already hold the module and
 * repository.
 */
package app.di3;

import app.data.ApiRepository;

import app.cart.gift.GiftSelectPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByNFactory implements Factory<GiftSelectPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByNFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public GiftSelectPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static GiftSelectPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // A null result from the module is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationService(apiRepository));
  }
}
