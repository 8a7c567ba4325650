/*
 * A Dagger factory for QuestRegistrationPresenter. It passes an ApiRepository from its provider to
 * provideStatsService on the RepositoryModule instance it holds. The get() method runs this on
 * every request, and the static provide method does the same work for callers that already hold
 * both arguments.
 */
package app.di3;

import app.data.ApiRepository;

import app.quest.QuestRegistrationPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByRFactory implements Factory<QuestRegistrationPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByRFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public QuestRegistrationPresenter get() {
    return provide(module, apiRepositoryProvider.get());
  }

  public static QuestRegistrationPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    // If the module returns null, the precondition check throws rather than handing back null.
    return Preconditions.checkNotNullFromProvides(instance.provideStatsService(apiRepository));
  }
}
