/*
 * Sets the presenter field of a VerificationEmailActivity to the value the supplied provider's get
 * returns, once for each injectMembers call. The static injectPresenter performs that single
 * assignment and can also be called directly. The field it writes is named in its
 * InjectedFieldSignature annotation.
 */
package com.zaldanix.lapy.ui.verification.verification_email;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.analytics.LoginPresenter;

@DaggerGenerated
public final class VerificationEmailActivityMembersInjector implements MembersInjector<VerificationEmailActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public VerificationEmailActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VerificationEmailActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.verification.verification_email.VerificationEmailActivity.presenter")
  public static void injectPresenter(VerificationEmailActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
