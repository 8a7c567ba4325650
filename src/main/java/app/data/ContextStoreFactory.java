/*
 * Dagger factory that builds an ApiHelper from a PreferenceStorage and an Android Context. get()
 * asks both providers on every call and passes their values to newInstance, which calls the
 * ApiHelper constructor, so each call yields a new ApiHelper. newInstance can also be called
 * directly with values already in hand.
 */
package app.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class ContextStoreFactory implements Factory<ApiHelper> {
    private final Provider<PreferenceStorage> repositoryProvider;

    private final Provider<Context> contextProvider;
    public ContextStoreFactory(Provider<PreferenceStorage> repositoryProvider, Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }
    public static ContextStoreFactory create(Provider<PreferenceStorage> repositoryProvider, Provider<Context> contextProvider) {
        return new ContextStoreFactory(repositoryProvider, contextProvider);
    }
    public static ApiHelper newInstance(PreferenceStorage repository, Context context) {
        return new ApiHelper(repository, context);
    }
    @Override
    public ApiHelper get() {
        return newInstance(repositoryProvider.get(), contextProvider.get());
    }
}
