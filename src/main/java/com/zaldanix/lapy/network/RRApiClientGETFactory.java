package com.zaldanix.lapy.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class RRApiClientGETFactory implements Factory<RRApiClientGET.ApiClientProvider> {
  @Override
  public RRApiClientGET.ApiClientProvider get() {
    // The factory object is shared, but each get() still returns a fresh provider.
    return newInstance();
  }

  public static RRApiClientGETFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RRApiClientGET.ApiClientProvider newInstance() {
    return new RRApiClientGET.ApiClientProvider();
  }

  /**
   * Class initialization creates the single shared factory the first time create() runs.
   */
  private static final class InstanceHolder {
    private static final RRApiClientGETFactory INSTANCE = new RRApiClientGETFactory();
  }
}
