/*
 * Sets the presenter field of a VerificationActivity to whatever the supplied provider's get
 * returns, once for each injectMembers call. The static injectPresenter performs the assignment
 * and can also be called on its own. The target field is named in its InjectedFieldSignature
 * annotation.
 */
package com.zaldanix.lapy.ui.verification.verification;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.storage.ContactPresenter;

@DaggerGenerated
public final class VerificationActivityMembersInjector implements MembersInjector<VerificationActivity> {
  private final Provider<ContactPresenter> presenterProvider;

  public VerificationActivityMembersInjector(Provider<ContactPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VerificationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.verification.verification.VerificationActivity.presenter")
  public static void injectPresenter(VerificationActivity instance, ContactPresenter presenter) {
    instance.presenter = presenter;
  }
}
