/*
 * A Dagger factory for ElectronicChecksPresenter. It passes an ApiRepository from its provider to
 * provideSyncService on the RepositoryModule instance it holds. The get() method repeats this on
 * each request, and the static provide method lets generated code call the module directly with
 * its own arguments.
 */
package app.di3;

import app.data.ApiRepository;

import ui.profile.electronic.ElectronicChecksPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByMFactory implements Factory<ElectronicChecksPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByMFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ElectronicChecksPresenter get() {
    // The repository is looked up again on every call, and the factory keeps no presenter of its
    // own.
    return provide(module, apiRepositoryProvider.get());
  }

  public static ElectronicChecksPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncService(apiRepository));
  }
}
