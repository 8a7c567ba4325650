/*
 * Dagger members injector for CouponsFragment: each injectMembers call asks the provider for a
 * CouponsPresenter and writes it into the fragment's presenter field.
 */
package app.coupons;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "CheckReturnValue"
})
public final class CouponsFragmentMembersInjector implements MembersInjector<CouponsFragment> {
  @Override
  public void injectMembers(CouponsFragment instance) {
    // A fresh provider.get() result is taken on every call, so whether instances are shared is
    // decided by the provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<CouponsPresenter> presenterProvider;

  public CouponsFragmentMembersInjector(Provider<CouponsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CouponsFragment> create(
      Provider<CouponsPresenter> presenterProvider) {
    return new CouponsFragmentMembersInjector(presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.coupons.CouponsFragment.presenter")
  public static void injectPresenter(CouponsFragment instance, CouponsPresenter presenter) {
    // Assigns the field directly, so presenter must stay non-private in CouponsFragment.
    instance.presenter = presenter;
  }
}
