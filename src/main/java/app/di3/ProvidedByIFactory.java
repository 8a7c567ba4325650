/*
 * A Dagger factory for ChoosePrizePresenter. It passes an ApiRepository from its provider to
 * provideCouponService on the RepositoryModule instance it holds. The get() method runs this on
 * each request, and the static provide method lets component code call the module without a
 * factory instance.
 */
package app.di3;

import app.data.ApiRepository;

import app.quest.ChoosePrizePresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByIFactory implements Factory<ChoosePrizePresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByIFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ChoosePrizePresenter get() {
    // The repository is requested again on every call, so the factory holds no presenter between
    // calls.
    return provide(module, apiRepositoryProvider.get());
  }

  public static ChoosePrizePresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideCouponService(apiRepository));
  }
}
