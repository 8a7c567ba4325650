/*
 * A Dagger factory for CardActivatePresenter. It passes an ApiRepository from its provider to
 * provideAuthService on the RepositoryModule instance it holds. The get() method resolves the
 * repository each time, and the static provide method serves callers that already have both
 * arguments.
 */
package app.di3;

import app.data.ApiRepository;

import app.cardactivation.CardActivatePresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByBFactory implements Factory<CardActivatePresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByBFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CardActivatePresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static CardActivatePresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // If the module returns null, checkNotNullFromProvides throws instead of letting the null
    // reach the injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService(apiRepository));
  }
}
