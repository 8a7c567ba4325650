package app.checkout;

import com.zaldanix.lapy.ui.main.MainNavigator;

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
  private final Provider<MainNavigator> mainNavigatorProvider;

  public PaymentWebFragment_MembersInjector(Provider<MainNavigator> mainNavigatorProvider) {
    this.mainNavigatorProvider = mainNavigatorProvider;
  }

  @Override
  public void injectMembers(PaymentWebFragment instance) {
    injectMainNavigator(instance, mainNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.PaymentWebFragment.mainNavigator")
  public static void injectMainNavigator(PaymentWebFragment instance, MainNavigator mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }
}
