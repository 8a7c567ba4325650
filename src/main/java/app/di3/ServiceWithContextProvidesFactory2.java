/*
 * A Dagger factory for PreferenceStorage, which is the same type ServiceWithContextProvidesFactory
 * takes as its second input. It passes a Context from its provider to
 * AppModule.providePreferencesHelper. The get() method repeats this on each request, and the
 * static methods let component code skip building the factory.
 */
package app.di3;

import android.content.Context;

import app.ui.common.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ServiceWithContextProvidesFactory2 implements Factory<PreferenceStorage> {
  private final Provider<Context> contextProvider;

  public ServiceWithContextProvidesFactory2(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStorage get() {
    return provideService(contextProvider.get());
  }

  public static ServiceWithContextProvidesFactory2 create(Provider<Context> contextProvider) {
    return new ServiceWithContextProvidesFactory2(contextProvider);
  }

  public static PreferenceStorage provideService(Context context) {
    // If the module returns null, checkNotNullFromProvides throws.
    return Preconditions.checkNotNullFromProvides(AppModule.providePreferencesHelper(context));
  }
}
