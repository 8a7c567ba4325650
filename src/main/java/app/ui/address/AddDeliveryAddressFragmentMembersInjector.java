/*
 * Dagger members injector for the address fragment. It gets a location tracker and a presenter
 * from their providers and writes them straight into the fragment's package-visible fields.
 */
package app.ui.address;

import app.ui.common.LocationTracker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AddDeliveryAddressFragmentMembersInjector implements MembersInjector<AddDeliveryAddressFragment> {
  private final Provider<LocationTracker> locationHelperProvider;

  private final Provider<AddDeliveryAddressPresenter> presenterProvider;

  public AddDeliveryAddressFragmentMembersInjector(
      Provider<LocationTracker> locationHelperProvider,
      Provider<AddDeliveryAddressPresenter> presenterProvider) {
    this.locationHelperProvider = locationHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Fetches a fresh value from each provider on every call, location helper first, then presenter.
   */
  @Override
  public void injectMembers(AddDeliveryAddressFragment instance) {
    injectLocationHelper(instance, locationHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static setters that write the package-visible fields directly, which lets them be used without
   * an injector instance.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.delivery_address.AddDeliveryAddressFragment.locationHelper")
  public static void injectLocationHelper(AddDeliveryAddressFragment instance,
      LocationTracker locationHelper) {
    instance.locationHelper = locationHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.delivery_address.AddDeliveryAddressFragment.presenter")
  public static void injectPresenter(AddDeliveryAddressFragment instance,
      AddDeliveryAddressPresenter presenter) {
    instance.presenter = presenter;
  }
}
