/*
 * A Dagger factory that builds FirebaseAnalytics by handing a Context from its provider to
 * AppModule.provideFirebaseAnalytics. The get() method covers the injected path. The static create
 * and provideFirebaseAnalytics methods let component code build the factory or call the module
 * directly.
 */
package app.di3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<Context> contextProvider;

  public FirebaseAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Context is requested again on every call and nothing is cached, so each get() goes back
    // through AppModule.
    return provideFirebaseAnalytics(contextProvider.get());
  }

  public static FirebaseAnalyticsFactory create(Provider<Context> contextProvider) {
    return new FirebaseAnalyticsFactory(contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a null value never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.provideFirebaseAnalytics(context));
  }
}
