/*
 * Dagger-generated injector that fills CartFragment's four @Inject fields from the providers given
 * at construction. injectMembers calls get on every provider each time it runs, so the scope bound
 * to each type decides whether fragments share instances. The fields are package-private, which
 * lets the static setters in this same package assign them directly. CartFragment uses presenter
 * in onCreateView, so injection has to run on an instance before its view is created.
 */
package app.cart;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class CartFragmentMembersInjector implements MembersInjector<CartFragment> {
  private final Provider<CartPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  private final Provider<CartTool> cartToolProvider;

  public CartFragmentMembersInjector(Provider<CartPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<PreferenceStorage> preferencesHelperProvider, Provider<CartTool> cartToolProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.cartToolProvider = cartToolProvider;
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<CartFragment> create(Provider<CartPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<PreferenceStorage> preferencesHelperProvider,
      Provider<CartTool> cartToolProvider) {
    return new CartFragmentMembersInjector(presenterProvider, analyticsHelperProvider, preferencesHelperProvider, cartToolProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // Each field is set on its own, so the order carries no dependency between them.
    CartFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    CartFragmentMembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    CartFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    CartFragmentMembersInjector.injectCartTool(instance, cartToolProvider.get());
  }

  /**
   * Each static setter assigns exactly one field, letting other code inject a single member
   * without the others.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.cart.CartFragment.presenter")
  public static void injectPresenter(CartFragment instance, CartPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.cart.CartFragment.analyticsHelper")
  public static void injectAnalyticsHelper(CartFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.cart.CartFragment.preferencesHelper")
  public static void injectPreferencesHelper(CartFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.cart.CartFragment.cartTool")
  public static void injectCartTool(CartFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
