/*
 * Declares a Dagger subcomponent that injects a SendEmailDialogActivity and adds EmailModule's
 * bindings to those inherited from its parent and the bound activity instance.
 */
package app.di3;

import app.sendemail.injection.EmailModule;

import com.zaldanix.lapy.ui.profile.chances.send_email.SendEmailDialogActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = EmailModule.class)
public interface SendEmailDialogActivitySubcomponent extends AndroidInjector<SendEmailDialogActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<SendEmailDialogActivity> {}
}
