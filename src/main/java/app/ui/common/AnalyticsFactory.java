/*
 * Builds an AnalyticsManager from a Context, PreferenceStorage and FirebaseAnalytics. get() reads
 * each provider at call time and constructs a new manager, so nothing is cached. create() only
 * wraps the providers, and newInstance() builds from values already at hand. An instance of this
 * class can serve as the AnalyticsManager provider that PresenterFactory takes.
 */
package app.ui.common;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AnalyticsFactory implements Factory<AnalyticsManager> {
    private final Provider<Context> contextProvider;

    private final Provider<PreferenceStorage> preferenceStorageProvider;

    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    public AnalyticsFactory(Provider<Context> contextProvider,
                            Provider<PreferenceStorage> preferenceStorageProvider,
                            Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        this.contextProvider = contextProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    }

    @Override
    public AnalyticsManager get() {
        // The providers are read in the manager's constructor order: context, preferences,
        // analytics.
        return newInstance(contextProvider.get(), preferenceStorageProvider.get(), firebaseAnalyticsProvider.get());
    }

    public static AnalyticsFactory create(Provider<Context> contextProvider,
                                          Provider<PreferenceStorage> preferenceStorageProvider,
                                          Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        return new AnalyticsFactory(contextProvider, preferenceStorageProvider, firebaseAnalyticsProvider);
    }

    /**
     * Bypasses the providers entirely when all three dependencies are already available.
     */
    public static AnalyticsManager newInstance(Context context, PreferenceStorage preferenceStorage,
                                               FirebaseAnalytics firebaseAnalytics) {
        return new AnalyticsManager(context, preferenceStorage, firebaseAnalytics);
    }
}
