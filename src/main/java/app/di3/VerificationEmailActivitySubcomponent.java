/*
 * Declares a Dagger subcomponent that injects a VerificationEmailActivity and adds
 * AnalyticsModule's bindings to those inherited from its parent and the activity instance passed
 * to its factory.
 */
package app.di3;

import app.analytics.AnalyticsModule;

import com.zaldanix.lapy.ui.verification.verification_email.VerificationEmailActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = AnalyticsModule.class)
public interface VerificationEmailActivitySubcomponent
        extends AndroidInjector<VerificationEmailActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<VerificationEmailActivity> {}
}
