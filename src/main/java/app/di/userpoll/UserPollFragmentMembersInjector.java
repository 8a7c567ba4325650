package app.di.userpoll;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Assigns UserPollFragment.presenter directly, so that field must stay non-private and keep its
 * name.
 */
@DaggerGenerated
public final class UserPollFragmentMembersInjector implements MembersInjector<UserPollFragment> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.user_poll.UserPollFragment.presenter")
  public static void injectPresenter(UserPollFragment instance, RegistrationPresenter presenter) {
    instance.presenter = presenter;
  }

}
