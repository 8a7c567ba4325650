/*
 * Dagger factory for RRApiClientGET.ApiClientProvider, whose only dependency is a
 * PreferenceStorage. create() wraps a provider for later use, while newInstance() builds the
 * client provider directly from a storage instance and is what get() delegates to.
 */
package com.zaldanix.lapy.network;

import app.ui.common.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RRApiClientGETFactory implements Factory<RRApiClientGET.ApiClientProvider> {
  private final Provider<PreferenceStorage> preferencesProvider;

  public RRApiClientGETFactory(Provider<PreferenceStorage> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RRApiClientGET.ApiClientProvider get() {
    // Each get() returns a fresh provider built on the PreferenceStorage of that moment.
    return newInstance(preferencesProvider.get());
  }

  public static RRApiClientGETFactory create(Provider<PreferenceStorage> preferencesProvider) {
    return new RRApiClientGETFactory(preferencesProvider);
  }

  /**
   * No null check is made; the storage is passed to the constructor as given.
   */
  public static RRApiClientGET.ApiClientProvider newInstance(PreferenceStorage preferences) {
    return new RRApiClientGET.ApiClientProvider(preferences);
  }
}
