/*
 * Dagger members injector that sets the presenter field of RegistrationFragment. injectMembers
 * takes one presenter from the provider on each call and assigns it directly through the static
 * injectPresenter, so the field has to stay reachable from this package.
 */
package app.di.userpoll;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class UserPollFragmentMembersInjector implements MembersInjector<RegistrationFragment> {
  private final Provider<RegistrationPresenter> presenterProvider;

  public UserPollFragmentMembersInjector(Provider<RegistrationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    // Each call runs get() again, so injecting the same fragment twice replaces its presenter with
    // whatever the provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.user_poll.UserPollFragment.presenter")
  public static void injectPresenter(RegistrationFragment instance, RegistrationPresenter presenter) {
    instance.presenter = presenter;
  }

}
