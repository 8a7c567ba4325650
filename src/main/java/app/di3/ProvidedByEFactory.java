/*
 * A Dagger factory for AddTalreTraPresenter. The get() method forwards to the static provide
 * method, which callers holding the module and repository can also use directly.
 */
package app.di3;

import app.data.ApiRepository;

import app.talretra.AddTalreTraPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AddTalreTraPresenter via provideCatalogService. Each get() resolves ApiRepository again,
 * and this class holds no result.
 */
@DaggerGenerated
public final class ProvidedByEFactory implements Factory<AddTalreTraPresenter> {
  /**
   * The module's provide method is an instance method, so a null module here fails on the first
   * get().
   */
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByEFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public AddTalreTraPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static AddTalreTraPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // checkNotNullFromProvides makes a null return from provideCatalogService throw instead of
    // handing null to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogService(apiRepository));
  }
}
