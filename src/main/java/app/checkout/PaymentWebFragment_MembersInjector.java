/*
 * Fills PaymentWebFragment's mainNavigator field: injectMembers takes one MainNavigation from the
 * provider given at construction and assigns it through injectMainNavigator.
 */
package app.checkout;

import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentWebFragment_MembersInjector implements MembersInjector<PaymentWebFragment> {
  // Queried on every injectMembers call, so whether each fragment gets a shared or a fresh
  // navigator depends on the provider.
  private final Provider<MainNavigation> mainNavigatorProvider;

  public PaymentWebFragment_MembersInjector(Provider<MainNavigation> mainNavigatorProvider) {
    this.mainNavigatorProvider = mainNavigatorProvider;
  }

  @Override
  public void injectMembers(PaymentWebFragment instance) {
    injectMainNavigator(instance, mainNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.PaymentWebFragment.mainNavigator")
  public static void injectMainNavigator(PaymentWebFragment instance, MainNavigation mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }
}
