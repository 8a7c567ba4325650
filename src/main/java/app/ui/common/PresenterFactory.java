/*
 * Supplies CartTool instances from five providers: the Rx API repository, remote config flags,
 * preferences, main navigation and analytics. create() only stores the providers, and nothing is
 * resolved until get() runs. HelperFactory and AnalyticsFactory produce the RemoteConfigFlags and
 * AnalyticsManager types that two of these providers expect.
 */
package app.ui.common;

import com.zaldanix.lapy.network.ApiClientRx2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.zaldanix.lapy.tools.RemoteConfigFlags;
import com.zaldanix.lapy.ui.main.MainNavigation;

/**
 * Dagger factory. Each get() builds a new CartTool from five dependencies, and this class
 * caches nothing.
 */
@DaggerGenerated
public final class PresenterFactory implements Factory<CartTool> {
    /**
     * Named apiServiceProvider but typed as ApiClientRx2.ApiRepository. RepositoryFactory takes
     * the same type as its fourth dependency.
     */
    private final Provider<ApiClientRx2.ApiRepository> apiServiceProvider;

    private final Provider<RemoteConfigFlags> remoteConfigFlagsProvider;

    private final Provider<PreferenceStorage> preferenceStorageProvider;

    private final Provider<MainNavigation> mainNavigationProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public PresenterFactory(Provider<ApiClientRx2.ApiRepository> apiServiceProvider,
                            Provider<RemoteConfigFlags> remoteConfigFlagsProvider, Provider<PreferenceStorage> preferenceStorageProvider,
                            Provider<MainNavigation> mainNavigationProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.remoteConfigFlagsProvider = remoteConfigFlagsProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.mainNavigationProvider = mainNavigationProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public CartTool get() {
        // Each provider is read once per get(), in CartTool's constructor order.
        return newInstance(apiServiceProvider.get(), remoteConfigFlagsProvider.get(), preferenceStorageProvider.get(), mainNavigationProvider.get(), analyticsManagerProvider.get());
    }

    public static PresenterFactory create(Provider<ApiClientRx2.ApiRepository> apiServiceProvider,
                                          Provider<RemoteConfigFlags> remoteConfigFlagsProvider,
                                          Provider<PreferenceStorage> preferenceStorageProvider,
                                          Provider<MainNavigation> mainNavigationProvider,
                                          Provider<AnalyticsManager> analyticsManagerProvider) {
        // Because providers are stored instead of values, each get() picks up whatever the
        // providers return at that moment. For example, it gets a fresh AnalyticsManager when
        // backed by AnalyticsFactory.
        return new PresenterFactory(apiServiceProvider, remoteConfigFlagsProvider, preferenceStorageProvider, mainNavigationProvider, analyticsManagerProvider);
    }

    /**
     * The argument order must match the CartTool constructor: service, flags, preferences,
     * navigation, analytics.
     */
    public static CartTool newInstance(ApiClientRx2.ApiRepository apiService,
                                          RemoteConfigFlags remoteConfigFlags, PreferenceStorage preferenceStorage,
                                          MainNavigation mainNavigation, AnalyticsManager analyticsManager) {
        return new CartTool(apiService, remoteConfigFlags, preferenceStorage, mainNavigation, analyticsManager);
    }
}
