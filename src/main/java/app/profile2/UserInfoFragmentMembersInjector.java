/*
 * Generated Dagger injector that sets the presenter field of an EditInfoFragment from a provider.
 * injectMembers delegates to the static injectPresenter, which assigns the field directly.
 */
package app.profile2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoFragmentMembersInjector implements MembersInjector<EditInfoFragment> {
  private final Provider<AuthPresenter> presenterProvider;

  public UserInfoFragmentMembersInjector(Provider<AuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.user_info.UserInfoFragment.presenter")
  public static void injectPresenter(EditInfoFragment instance, AuthPresenter presenter) {
    // A plain field write, so the field must stay visible to this package.
    instance.presenter = presenter;
  }
}
