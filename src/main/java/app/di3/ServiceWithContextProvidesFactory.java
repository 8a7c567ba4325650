/*
 * A Dagger factory for LocationTracker that combines a Context and a PreferenceStorage from two
 * providers and passes both to AppModule.provideSessionStore. The get() method resolves both
 * dependencies per request. The static create and provideService methods let component code build
 * the factory or call the module directly.
 */
package app.di3;

import android.content.Context;

import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ServiceWithContextProvidesFactory implements Factory<LocationTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStorage> serviceProvider;

  public ServiceWithContextProvidesFactory(Provider<Context> contextProvider,
      Provider<PreferenceStorage> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LocationTracker get() {
    // The Context is resolved before the PreferenceStorage, in argument order, on every call, and
    // the factory keeps no tracker between calls.
    return provideService(contextProvider.get(), serviceProvider.get());
  }

  public static ServiceWithContextProvidesFactory create(Provider<Context> contextProvider,
      Provider<PreferenceStorage> serviceProvider) {
    return new ServiceWithContextProvidesFactory(contextProvider, serviceProvider);
  }

  public static LocationTracker provideService(Context context,
      PreferenceStorage preferenceStorage) {
    // A null return from provideSessionStore throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(
        AppModule.provideSessionStore(context, preferenceStorage));
  }
}
