/*
 * Dagger members injector for ChooseDeliveryTypeFragment: injectMembers resolves a presenter from
 * the provider at injection time and writes it straight into the presenter field, while the static
 * injectPresenter does the same assignment for an already-built presenter.
 */
package app.di6;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CheckoutDeliveryFragmentMembersInjector implements MembersInjector<ChooseDeliveryTypeFragment> {
  private final Provider<CheckoutDeliveryPresenter> presenterProvider;

  public CheckoutDeliveryFragmentMembersInjector(
      Provider<CheckoutDeliveryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChooseDeliveryTypeFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.checkout_delivery.CheckoutDeliveryFragment.presenter")
  public static void injectPresenter(ChooseDeliveryTypeFragment instance,
      CheckoutDeliveryPresenter presenter) {
    instance.presenter = presenter;
  }
}
