/*
 * Builds a DeepLinkHandler from MainNavigation, a Context and a DeepLinkNavigator. Each get()
 * reads the three providers and returns a new handler. When the navigator provider is a factory
 * such as MainPresenterFactory, each handler also gets its own new navigator.
 */
package app.ui.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.zaldanix.lapy.ui.main.MainNavigation;

@DaggerGenerated
public final class ScreenFactory implements Factory<DeepLinkHandler> {
    private final Provider<MainNavigation> mainNavigationProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DeepLinkNavigator> deepLinkNavigatorProvider;

    public ScreenFactory(Provider<MainNavigation> mainNavigationProvider,
                         Provider<Context> contextProvider,
                         Provider<DeepLinkNavigator> deepLinkNavigatorProvider) {
        this.mainNavigationProvider = mainNavigationProvider;
        this.contextProvider = contextProvider;
        this.deepLinkNavigatorProvider = deepLinkNavigatorProvider;
    }

    @Override
    public DeepLinkHandler get() {
        // Nothing is cached here, so two get() calls yield two distinct handlers.
        return newInstance(mainNavigationProvider.get(), contextProvider.get(), deepLinkNavigatorProvider.get());
    }

    public static ScreenFactory create(Provider<MainNavigation> mainNavigationProvider,
                                       Provider<Context> contextProvider,
                                       Provider<DeepLinkNavigator> deepLinkNavigatorProvider) {
        return new ScreenFactory(mainNavigationProvider, contextProvider, deepLinkNavigatorProvider);
    }

    /**
     * Constructs directly from values already at hand, skipping the providers. The argument order
     * is navigation, context, navigator.
     */
    public static DeepLinkHandler newInstance(MainNavigation mainNavigation, Context context,
                                              DeepLinkNavigator deepLinkNavigator) {
        return new DeepLinkHandler(mainNavigation, context, deepLinkNavigator);
    }
}
