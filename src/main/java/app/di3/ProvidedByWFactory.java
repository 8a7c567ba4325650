/*
 * A Dagger factory for VerificationEmailPresenter. It passes an ApiRepository from its provider to
 * provideRatingService on the RepositoryModule instance it holds. The get() method repeats this on
 * every request, and the static provide method lets component code call the module directly once
 * it has both arguments.
 */
package app.di3;

import app.data.ApiRepository;

import ui.profile.electronic.VerificationEmailPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByWFactory implements Factory<VerificationEmailPresenter> {
  /**
   * The module's provide method is not static, so this reference must be non-null before get()
   * runs.
   */
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByWFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public VerificationEmailPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static VerificationEmailPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRatingService(apiRepository));
  }
}
