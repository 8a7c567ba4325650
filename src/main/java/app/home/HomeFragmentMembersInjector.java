/*
 * Fills a HomeFragment's dependency fields using Dagger's MembersInjector contract. Five providers
 * are captured once, at construction or through create. Each injectMembers call asks every
 * provider for a value and assigns it through the static inject helpers. Those helpers can also be
 * called directly to set a single field.
 */
package app.home;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.DeepLinkNavigator;
import app.ui.common.CartTool;
import app.ui.common.DeepLinkHandler;

@DaggerGenerated
public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Each provider is asked for a value once per injectMembers call, so whether a fragment gets a
   * shared or a fresh object depends on how the binding is scoped.
   */
  private final Provider<DeepLinkNavigator> linkNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<CartTool> cartToolProvider;

  private final Provider<DeepLinkHandler> transitionHandlerProvider;

  private final Provider<CatalogPresenter> presenterProvider;

  public HomeFragmentMembersInjector(
      Provider<DeepLinkNavigator> linkNavigatorProvider,
      Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<CartTool> cartToolProvider,
      Provider<DeepLinkHandler> transitionHandlerProvider,
      Provider<CatalogPresenter> presenterProvider) {
    this.linkNavigatorProvider = linkNavigatorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.cartToolProvider = cartToolProvider;
    this.transitionHandlerProvider = transitionHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Does the same as the constructor and takes the providers in the same order.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<DeepLinkNavigator> linkNavigatorProvider,
      Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<CartTool> cartToolProvider,
      Provider<DeepLinkHandler> transitionHandlerProvider,
      Provider<CatalogPresenter> presenterProvider) {
    return new HomeFragmentMembersInjector(linkNavigatorProvider, analyticsHelperProvider, cartToolProvider, transitionHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fields are set in a fixed order: navigator, analytics, cart tool, transition handler, then
    // presenter. Each get() runs just before its own assignment, so if a provider throws, the
    // earlier fields are already set and the later ones stay untouched.
    injectLinkNavigator(instance, linkNavigatorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectCartTool(instance, cartToolProvider.get());
    injectTransitionHandler(instance, transitionHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.home.HomeFragment.linkNavigator")
  public static void injectLinkNavigator(HomeFragment instance, DeepLinkNavigator linkNavigator) {
    // The value is stored in deepLinkRouter, not in a field named after the parameter.
    instance.deepLinkRouter = linkNavigator;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.home.HomeFragment.analyticsHelper")
  public static void injectAnalyticsHelper(HomeFragment instance, AnalyticsManager analyticsHelper) {
    instance.analytics = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.home.HomeFragment.cartTool")
  public static void injectCartTool(HomeFragment instance, CartTool cartTool) {
    instance.cartManager = cartTool;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.home.HomeFragment.transitionHandler")
  public static void injectTransitionHandler(HomeFragment instance, DeepLinkHandler transitionHandler) {
    // The transition handler goes into the fragment's cartRouter field.
    instance.cartRouter = transitionHandler;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.home.HomeFragment.presenter")
  public static void injectPresenter(HomeFragment instance, CatalogPresenter presenter) {
    // Any CatalogPresenter binding fits here; HomePresenter is one implementation.
    instance.presenter = presenter;
  }
}
