/*
 * Dagger factory that builds an ApiClientRx2.ApiRepository from an ApiClientRx2.ApiFactory and an
 * ApiConfig. get() asks both providers for a value on each call and hands them to newInstance,
 * which passes them to the repository constructor in that same order.
 */
package com.zaldanix.lapy.network;

import app.data.ApiConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApiClientRx2WithDepsFactory implements Factory<ApiClientRx2.ApiRepository> {
  private final Provider<ApiClientRx2.ApiFactory> apiClientRx2Provider;

  private final Provider<ApiConfig> configProvider;

  public ApiClientRx2WithDepsFactory(
      Provider<ApiClientRx2.ApiFactory> apiClientRx2Provider, Provider<ApiConfig> configProvider) {
    this.apiClientRx2Provider = apiClientRx2Provider;
    this.configProvider = configProvider;
  }

  @Override
  public ApiClientRx2.ApiRepository get() {
    // The ApiFactory provider is read before the config provider, and each get() yields a new
    // repository.
    return newInstance(apiClientRx2Provider.get(), configProvider.get());
  }

  public static ApiClientRx2WithDepsFactory create(
      Provider<ApiClientRx2.ApiFactory> apiClientRx2Provider, Provider<ApiConfig> configProvider) {
    return new ApiClientRx2WithDepsFactory(apiClientRx2Provider, configProvider);
  }

  public static ApiClientRx2.ApiRepository newInstance(
      ApiClientRx2.ApiFactory apiClientRx2, ApiConfig config) {
    return new ApiClientRx2.ApiRepository(apiClientRx2, config);
  }
}
