/*
 * A Dagger factory for CardActivatePresenter2. It feeds an ApiRepository from its provider into
 * provideProfileService on the RepositoryModule instance it holds. The get() method runs this on
 * every request, and the static provide method lets generated code skip the factory object.
 */
package app.di3;

import app.data.ApiRepository;

import app.cardactivation.CardActivatePresenter2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByCFactory implements Factory<CardActivatePresenter2> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByCFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CardActivatePresenter2 get() {
    // A new ApiRepository lookup and module call happen on each get(), and the factory keeps no
    // presenter.
    return provide(module, apiRepositoryProvider.get());
  }

  public static CardActivatePresenter2 provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileService(apiRepository));
  }
}
