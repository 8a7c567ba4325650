/*
 * Dagger-generated injector that fills CheckoutPayFragment's two injected fields, taking one value
 * from each provider on every injectMembers call. It assigns the fields directly from the same
 * package, which is why they cannot be private.
 */
package app.di.network;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import com.zaldanix.lapy.ui.main.MainNavigation;

@DaggerGenerated
public final class CheckoutPayFragment_MembersInjector implements MembersInjector<CheckoutPayFragment> {
  private final Provider<CheckoutPayPresenter> presenterProvider;

  private final Provider<MainNavigation> mainNavigatorProvider;

  /**
   * Providers are kept rather than instances, so nothing is obtained until injectMembers runs.
   */
  public CheckoutPayFragment_MembersInjector(Provider<CheckoutPayPresenter> presenterProvider,
      Provider<MainNavigation> mainNavigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
  }

  @Override
  public void injectMembers(CheckoutPayFragment instance) {
    // The presenter is set before the navigator; whether the values are shared across fragments
    // depends on the providers' scope.
    injectPresenter(instance, presenterProvider.get());
    injectMainNavigator(instance, mainNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.checkout_pay.CheckoutPayFragment.presenter")
  public static void injectPresenter(CheckoutPayFragment instance,
      CheckoutPayPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.checkout_pay.CheckoutPayFragment.mainNavigator")
  public static void injectMainNavigator(CheckoutPayFragment instance,
      MainNavigation mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }
}
