/*
 * A Dagger factory for QuestionPresenter. It passes an ApiRepository from its provider to
 * provideConfigService on the RepositoryModule instance it holds. The get() method is the runtime
 * route, and the static provide method serves callers that supply the module and repository
 * themselves.
 */
package app.di3;

import app.data.ApiRepository;

import app.quest.QuestionPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedBySFactory implements Factory<QuestionPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedBySFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public QuestionPresenter get() {
    // The repository is requested on every call, and the factory keeps no result between calls.
    return provide(module, apiRepositoryProvider.get());
  }

  public static QuestionPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(apiRepository));
  }
}
