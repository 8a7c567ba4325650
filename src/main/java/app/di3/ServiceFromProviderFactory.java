/*
 * Supplies ApiClient for Dagger. Component code builds the factory through create() or calls
 * provideService directly when it already holds an ApiClient.Factory. Both routes end in the same
 * static module call.
 */
package app.di3;

import app.data.ApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns an ApiClient.Factory into an ApiClient via AppModule.provideClient, requesting a factory
 * on every get().
 */
@DaggerGenerated
public final class ServiceFromProviderFactory implements Factory<ApiClient> {
  private final Provider<ApiClient.Factory> factoryProvider;

  public ServiceFromProviderFactory(Provider<ApiClient.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ApiClient get() {
    return provideService(factoryProvider.get());
  }

  public static ServiceFromProviderFactory create(
      Provider<ApiClient.Factory> factoryProvider) {
    return new ServiceFromProviderFactory(factoryProvider);
  }

  public static ApiClient provideService(ApiClient.Factory factory) {
    // checkNotNullFromProvides throws if AppModule.provideClient returns null, so an injection
    // site never receives a null ApiClient.
    return Preconditions.checkNotNullFromProvides(AppModule.provideClient(factory));
  }
}
