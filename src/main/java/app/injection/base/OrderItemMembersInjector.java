/*
 * Implements Dagger's MembersInjector for OrderDetailsFragment by keeping one Provider per
 * dependency. When injectMembers runs, it asks each provider for a value and writes it into the
 * fragment's presenter, analytics and cartTool fields. Each static inject method sets exactly one
 * field, so callers can also use them one at a time without building the injector.
 */
package app.injection.base;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

@DaggerGenerated
public final class OrderItemMembersInjector
    implements MembersInjector<OrderDetailsFragment> {
  private final Provider<OrderDetailsPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<CartTool> cartToolProvider;

  public OrderItemMembersInjector(Provider<OrderDetailsPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider, Provider<CartTool> cartToolProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.cartToolProvider = cartToolProvider;
  }

  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    // Each provider is asked again on every injectMembers call. The fields are filled in a fixed
    // order: presenter, then analytics, then cart tool.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectCartTool(instance, cartToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.order_item.MyOrderItemFragment.presenter")
  public static void injectPresenter(OrderDetailsFragment instance,
      OrderDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.order_item.MyOrderItemFragment.analyticsHelper")
  public static void injectAnalyticsHelper(OrderDetailsFragment instance,
      AnalyticsManager analyticsHelper) {
    // The analyticsHelper value goes into the fragment field named analytics.
    instance.analytics = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.order_item.MyOrderItemFragment.cartTool")
  public static void injectCartTool(OrderDetailsFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
