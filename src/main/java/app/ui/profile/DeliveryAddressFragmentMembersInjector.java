/*
 * Dagger members injector that sets DeliveryAddressFragment's presenter field from a provider on
 * each injectMembers call. The static setter assigns the field directly, so the field has to stay
 * visible to this package.
 */
package app.ui.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DeliveryAddressFragmentMembersInjector implements MembersInjector<DeliveryAddressFragment> {
  private final Provider<DeliveryAddressPresenter> presenterProvider;

  public DeliveryAddressFragmentMembersInjector(Provider<DeliveryAddressPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DeliveryAddressFragment instance) {
    // One get() per call, so a second injection replaces the presenter with whatever the provider
    // returns at that time.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.DeliveryAddressFragment.presenter")
  public static void injectPresenter(DeliveryAddressFragment instance,
      DeliveryAddressPresenter presenter) {
    instance.presenter = presenter;
  }

}
