/*
 * A Dagger factory for PersonalOffersPresenter. It passes an ApiRepository from its provider to
 * provideLogService on the RepositoryModule instance it holds. The get() method repeats this on
 * each request, and the static provide method lets component code call the module without going
 * through a factory object.
 */
package app.di3;

import app.data.ApiRepository;

import app.ui.screens.PersonalOffersPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByQFactory implements Factory<PersonalOffersPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByQFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PersonalOffersPresenter get() {
    // Nothing is cached, so each call resolves the repository again and asks the module for a
    // result.
    return provide(module, apiRepositoryProvider.get());
  }

  public static PersonalOffersPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogService(apiRepository));
  }
}
