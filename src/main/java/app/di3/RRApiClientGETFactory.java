/*
 * A Dagger factory for RRApiClientGET. It takes an RRApiClientGET.ApiClientProvider from its
 * provider and passes it to AppModule.provideApiClient. The get() method covers the injected path,
 * while the static create and provideRRApiClientGET methods let component code build the factory
 * or call the module directly.
 */
package app.di3;

import com.zaldanix.lapy.network.RRApiClientGET;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RRApiClientGETFactory implements Factory<RRApiClientGET> {
  private final Provider<RRApiClientGET.ApiClientProvider> factoryProvider;

  public RRApiClientGETFactory(Provider<RRApiClientGET.ApiClientProvider> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RRApiClientGET get() {
    // The ApiClientProvider is requested again on each call, so every get() produces the module's
    // result afresh.
    return provideRRApiClientGET(factoryProvider.get());
  }

  public static RRApiClientGETFactory create(
      Provider<RRApiClientGET.ApiClientProvider> factoryProvider) {
    return new RRApiClientGETFactory(factoryProvider);
  }

  public static RRApiClientGET provideRRApiClientGET(
      RRApiClientGET.ApiClientProvider factory) {
    // A null client from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideApiClient(factory));
  }
}
