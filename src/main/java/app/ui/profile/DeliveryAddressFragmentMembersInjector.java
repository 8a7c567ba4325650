package app.ui.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Assigns DeliveryAddressFragment.presenter directly, so that field must stay non-private and keep
 * its name.
 */
@DaggerGenerated
public final class DeliveryAddressFragmentMembersInjector implements MembersInjector<DeliveryAddressFragment> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.DeliveryAddressFragment.presenter")
  public static void injectPresenter(DeliveryAddressFragment instance,
      DeliveryAddressPresenter presenter) {
    instance.presenter = presenter;
  }

}
