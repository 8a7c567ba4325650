package app.di.presentation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.ui.main.MainNavigation;

@DaggerGenerated
public final class CouponFragmentInjector implements MembersInjector<CouponFragment> {

  @InjectedFieldSignature(
      "com.zaldanix.lapy.ui.order.ticket_dobrolap_coupon.TicketDobrolapCouponFragment.mainNavigator")
  public static void injectMainNavigator(CouponFragment instance, MainNavigation mainNavigator) {
    // Each method assigns a field directly, so the fragment's injected fields must stay
    // non-private within app.di.presentation.
    instance.mainNavigator = mainNavigator;
  }

  @InjectedFieldSignature(
      "com.zaldanix.lapy.ui.order.ticket_dobrolap_coupon.TicketDobrolapCouponFragment.presenter")
  public static void injectPresenter(CouponFragment instance, CouponPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature(
      "com.zaldanix.lapy.ui.order.ticket_dobrolap_coupon.TicketDobrolapCouponFragment.preferencesHelper")
  public static void injectPreferencesHelper(CouponFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
