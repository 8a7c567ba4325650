/*
 * Dagger-generated factory for MainPresenter. get asks the provider for an ApiRepository and
 * passes it to the constructor, so each call builds a new presenter. create wraps a provider, and
 * newInstance builds from a given repository.
 */
package app.di;

import app.data.ApiRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<ApiRepository> repositoryProvider;

  public MainPresenter_Factory(Provider<ApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(repositoryProvider.get());
  }

  public static MainPresenter_Factory create(Provider<ApiRepository> repositoryProvider) {
    return new MainPresenter_Factory(repositoryProvider);
  }

  public static MainPresenter newInstance(ApiRepository repository) {
    return new MainPresenter(repository);
  }
}
