/*
 * Builds a DeepLinkNavigator from MainNavigation, a Context and PreferenceStorage. get() reads all
 * three providers on every call and returns a new navigator each time. create() wraps the
 * providers without reading them, and newInstance() constructs from values already at hand.
 * Because this class is a Factory of DeepLinkNavigator, it can serve as the navigator provider
 * that ScreenFactory takes.
 */
package app.ui.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.zaldanix.lapy.ui.main.MainNavigation;

@DaggerGenerated
public final class MainPresenterFactory implements Factory<DeepLinkNavigator> {
    private final Provider<MainNavigation> mainNavigationProvider;
    private final Provider<Context> contextProvider;

    private final Provider<PreferenceStorage> preferenceStorageProvider;

    public MainPresenterFactory(Provider<MainNavigation> mainNavigationProvider,
                                Provider<Context> contextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
        this.mainNavigationProvider = mainNavigationProvider;
        this.contextProvider = contextProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
    }

    @Override
    public DeepLinkNavigator get() {
        // The argument order follows the DeepLinkNavigator constructor: navigation, context,
        // preferences.
        return newInstance(mainNavigationProvider.get(), contextProvider.get(), preferenceStorageProvider.get());
    }

    public static MainPresenterFactory create(Provider<MainNavigation> mainNavigationProvider,
                                              Provider<Context> contextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
        return new MainPresenterFactory(mainNavigationProvider, contextProvider, preferenceStorageProvider);
    }

    public static DeepLinkNavigator newInstance(MainNavigation mainNavigation, Context context,
                                                PreferenceStorage preferenceStorage) {
        return new DeepLinkNavigator(mainNavigation, context, preferenceStorage);
    }
}
