/*
 * Dagger members injector that sets the verification email fragment's presenter field from a
 * provider.
 */
package ui.profile.electronic;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class VerificationEmailFragmentMembersInjector implements MembersInjector<VerificationEmailFragment> {
  private final Provider<VerificationEmailPresenter> presenterProvider;

  public VerificationEmailFragmentMembersInjector(Provider<VerificationEmailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VerificationEmailFragment instance) {
    // A new value is requested from the provider on each call, so the binding decides whether
    // fragments share a presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.electronic_checks.VerificationEmailFragment.presenter")
  public static void injectPresenter(VerificationEmailFragment instance,
      VerificationEmailPresenter presenter) {
    instance.presenter = presenter;
  }
}
