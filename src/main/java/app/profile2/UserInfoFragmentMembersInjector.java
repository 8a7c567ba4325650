package app.profile2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the presenter field directly, so that field must stay non-private.
 */
@DaggerGenerated
public final class UserInfoFragmentMembersInjector implements MembersInjector<UserInfoFragment> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.user_info.UserInfoFragment.presenter")
  public static void injectPresenter(UserInfoFragment instance, AuthPresenter presenter) {
    instance.presenter = presenter;
  }
}
