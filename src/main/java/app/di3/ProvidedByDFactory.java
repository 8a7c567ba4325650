/*
 * A Dagger factory for AddProtectionPetPresenter. It passes an ApiRepository from its provider to
 * provideNotificationService on the RepositoryModule instance it holds. The get() method is the
 * injected path, and the static provide method does the same work for callers that already hold
 * the module and repository.
 */
package app.di3;

import app.data.ApiRepository;

import app.ui.protection.AddProtectionPetPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByDFactory implements Factory<AddProtectionPetPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByDFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public AddProtectionPetPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static AddProtectionPetPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // A null result from the module is turned into a thrown exception here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationService(apiRepository));
  }
}
