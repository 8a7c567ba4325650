/*
 * Dagger-generated injector that sets the presenter field of OnboardingActivity, taking a fresh
 * value from the provider on each injectMembers call.
 */
package app.onboarding;

import com.zaldanix.lapy.ui.onboarding.OnboardingActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingPresenter> presenterProvider;

  public OnboardingActivityMembersInjector(Provider<OnboardingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field with no check, so a null value leaves the presenter null.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.onboarding.OnboardingActivity.presenter")
  public static void injectPresenter(OnboardingActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }
}
