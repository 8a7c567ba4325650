/*
 * Dagger members injector for CheckoutFragment: each injectMembers call asks the provider for a
 * presenter and assigns it to the fragment's presenter field.
 */
package app.checkout3;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DnsCheckoutFragmentInjector implements MembersInjector<CheckoutFragment> {
  private final Provider<CheckoutPresenter> presenterProvider;

  public DnsCheckoutFragmentInjector(Provider<CheckoutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CheckoutFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a component can assign a presenter it already holds without going through the
   * provider.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.dns_checkout.DnsCheckoutFragment.presenter")
  public static void injectPresenter(CheckoutFragment instance, CheckoutPresenter presenter) {
    instance.presenter = presenter;
  }
}
