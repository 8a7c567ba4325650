/*
 * A Dagger factory for DeliveryAddressPresenter. It passes an ApiRepository from its provider to
 * provideFavoritesService on the RepositoryModule instance it holds. The get() method is the
 * injected route, and the static provide method does the same work for callers that already have
 * both arguments.
 */
package app.di3;

import app.data.ApiRepository;

import app.ui.profile.DeliveryAddressPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByLFactory implements Factory<DeliveryAddressPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByLFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public DeliveryAddressPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static DeliveryAddressPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // If the module returns null, the precondition check throws instead of returning it to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesService(apiRepository));
  }
}
