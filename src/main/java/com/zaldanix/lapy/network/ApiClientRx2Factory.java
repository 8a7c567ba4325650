/*
 * Dagger factory that builds an ApiClientRx2.ApiFactory from an ApiHelper. get() asks its provider
 * for a new ApiHelper on every call and builds a fresh ApiFactory with it, so nothing is cached
 * here.
 */
package com.zaldanix.lapy.network;

import app.data.ApiHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApiClientRx2Factory implements Factory<ApiClientRx2.ApiFactory> {
  private final Provider<ApiHelper> httpClientProvider;

  public ApiClientRx2Factory(Provider<ApiHelper> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ApiClientRx2.ApiFactory get() {
    return newInstance(httpClientProvider.get());
  }

  public static ApiClientRx2Factory create(Provider<ApiHelper> httpClientProvider) {
    return new ApiClientRx2Factory(httpClientProvider);
  }

  /**
   * Static path used when the ApiHelper is already at hand, bypassing the provider.
   */
  public static ApiClientRx2.ApiFactory newInstance(ApiHelper httpClient) {
    return new ApiClientRx2.ApiFactory(httpClient);
  }
}
