/*
 * Creates a new LocationPermissions from a Context and a LocationTracker on every get call, taking
 * a fresh value from each provider at that moment; newInstance builds one directly from given
 * values without providers.
 */
package location;

import android.content.Context;

import app.ui.common.LocationTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MapPresenterFactory implements Factory<LocationPermissions> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationTracker> helperProvider;

  public MapPresenterFactory(Provider<Context> contextProvider,
      Provider<LocationTracker> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  public static MapPresenterFactory create(Provider<Context> contextProvider,
      Provider<LocationTracker> helperProvider) {
    return new MapPresenterFactory(contextProvider, helperProvider);
  }

  public static LocationPermissions newInstance(Context context, LocationTracker helper) {
    return new LocationPermissions(context, helper);
  }

  /**
   * Nothing is cached, so repeated get calls build separate LocationPermissions objects.
   */
  @Override
  public LocationPermissions get() {
    return newInstance(contextProvider.get(), helperProvider.get());
  }
}
