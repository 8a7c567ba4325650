/*
 * Dagger factory that builds an ApiConfig from a PreferenceStorage: get() takes the storage from
 * its provider and passes it to newInstance, producing a new ApiConfig on each call.
 */
package app.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class StoreFactory implements Factory<ApiConfig> {
    private final Provider<PreferenceStorage> repositoryProvider;
    public StoreFactory(Provider<PreferenceStorage> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    public static StoreFactory create(Provider<PreferenceStorage> repositoryProvider) {
        return new StoreFactory(repositoryProvider);
    }
    /**
     * Static, so an ApiConfig can be built from storage already in hand without a factory
     * instance.
     */
    public static ApiConfig newInstance(PreferenceStorage repository) {
        return new ApiConfig(repository);
    }
    @Override
    public ApiConfig get() {
        return newInstance(repositoryProvider.get());
    }
}
