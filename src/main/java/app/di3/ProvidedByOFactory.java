/*
 * Builds the presenter by passing an ApiRepository from its provider to the RepositoryModule
 * instance it holds. The get() method delegates to the static provide method, which generated
 * component code can call directly once it has both arguments.
 */
package app.di3;

import app.data.ApiRepository;

import solveria.SolveRiaPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SolveRiaPresenter via provideSettingsService. Nothing is cached, so every get()
 * calls the module.
 */
@DaggerGenerated
public final class ProvidedByOFactory implements Factory<SolveRiaPresenter> {
  /**
   * The module's provide method is an instance method, so this reference must not be null when
   * get() runs.
   */
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByOFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public SolveRiaPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static SolveRiaPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // checkNotNullFromProvides throws if provideSettingsService returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsService(apiRepository));
  }
}
