/*
 * A Dagger factory for ReportErrorPresenter. It passes an ApiRepository from its provider to
 * provideUpdateService on the RepositoryModule instance it holds. The get() method repeats this
 * per request, and the static provide method exposes the same step for generated code that already
 * holds both arguments.
 */
package app.di3;

import app.data.ApiRepository;

import app.screens.ReportErrorPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByTFactory implements Factory<ReportErrorPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByTFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ReportErrorPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static ReportErrorPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // A null return from the module is turned into a thrown exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateService(apiRepository));
  }
}
