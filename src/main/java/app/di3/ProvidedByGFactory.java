/*
 * A Dagger factory for ContactsPresenter. It hands an ApiRepository from its provider to
 * providePaymentService on the RepositoryModule instance it holds. The get() method takes this
 * route on every request, and the static provide method is for callers that supply the arguments
 * themselves.
 */
package app.di3;

import app.data.ApiRepository;

import seldenex.ContactsPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProvidedByGFactory implements Factory<ContactsPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidedByGFactory(RepositoryModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ContactsPresenter get() {
    // Each call resolves the repository again and builds a new result through the module, with
    // nothing cached.
    return provide(module, apiRepositoryProvider.get());
  }

  public static ContactsPresenter provide(RepositoryModule instance,
      ApiRepository apiRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentService(apiRepository));
  }
}
