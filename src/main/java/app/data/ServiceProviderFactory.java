/*
 * Dagger factory for ApiClient.Factory, the nested factory type of ApiClient, which needs only
 * PreferenceStorage. get() fetches the storage from its provider and hands it to newInstance,
 * which calls the ApiClient.Factory constructor.
 */
package app.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

/**
 * Every get() returns a new ApiClient.Factory built on the PreferenceStorage of that moment.
 */
@DaggerGenerated
public final class ServiceProviderFactory implements Factory<ApiClient.Factory> {
    private final Provider<PreferenceStorage> preferencesProvider;

    public ServiceProviderFactory(Provider<PreferenceStorage> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static ServiceProviderFactory create(Provider<PreferenceStorage> preferencesProvider) {
        return new ServiceProviderFactory(preferencesProvider);
    }

    /**
     * Usable directly by callers that already hold a PreferenceStorage, bypassing the provider.
     */
    public static ApiClient.Factory newInstance(PreferenceStorage preferences) {
       return new ApiClient.Factory(preferences);
    }

    @Override
    public ApiClient.Factory get() {
        return newInstance(preferencesProvider.get());
    }
}
