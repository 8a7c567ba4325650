/*
 * Fills the three injected fields of a CouponFragment from providers. injectMembers draws one
 * value from each provider, in the order navigator, presenter, preferences, and writes it straight
 * into the fragment's package-private fields, so this class must stay in the fragment's package.
 * The static inject methods set a single field without providers, for callers that already hold
 * the dependency.
 */
package app.di.presentation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.ui.main.MainNavigation;

@DaggerGenerated
public final class CouponFragmentInjector implements MembersInjector<CouponFragment> {
  /**
   * The provider binding decides whether each get returns a new or a shared object; this class
   * only passes the value on.
   */
  private final Provider<MainNavigation> mainNavigatorProvider;

  private final Provider<CouponPresenter> presenterProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public CouponFragmentInjector(Provider<MainNavigation> mainNavigatorProvider,
      Provider<CouponPresenter> presenterProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.presenterProvider = presenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(CouponFragment instance) {
    injectMainNavigator(instance, mainNavigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  @InjectedFieldSignature(
      "com.zaldanix.lapy.ui.order.ticket_dobrolap_coupon.TicketDobrolapCouponFragment.mainNavigator")
  public static void injectMainNavigator(CouponFragment instance, MainNavigation mainNavigator) {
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
