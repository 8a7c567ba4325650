/*
 * A Dagger factory for CardNumberPresenter. It passes an ApiRepository from its provider to
 * provideOrderService on the RepositoryModule instance it holds. The get() method repeats this on
 * each request, and the static provide method exposes the same step for code that already has both
 * arguments.
 */
package app.di3;

import app.data.ApiRepository;

import seldenex.CardNumberPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByFFactory implements Factory<CardNumberPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByFFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CardNumberPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static CardNumberPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // If the module returns null, the precondition check throws.
    return Preconditions.checkNotNullFromProvides(instance.provideOrderService(apiRepository));
  }
}
