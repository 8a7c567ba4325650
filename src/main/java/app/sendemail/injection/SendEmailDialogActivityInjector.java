/*
 * Dagger member injector for SendEmailDialogActivity; injectPresenter writes the given
 * EmailPresenter straight into the activity's presenter field, which therefore cannot be private.
 */
package app.sendemail.injection;

import com.zaldanix.lapy.ui.profile.chances.send_email.SendEmailDialogActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SendEmailDialogActivityInjector implements MembersInjector<SendEmailDialogActivity> {
  @Override
  public void injectMembers(SendEmailDialogActivity instance) {
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.chances.send_email.SendEmailDialogActivity.presenter")
  public static void injectPresenter(SendEmailDialogActivity instance, EmailPresenter presenter) {
    instance.presenter = presenter;
  }
}
