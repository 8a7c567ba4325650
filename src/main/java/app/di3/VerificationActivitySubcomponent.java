/*
 * Declares a Dagger subcomponent that injects a VerificationActivity and adds StorageModule's
 * bindings to those from its parent and the activity instance given to its factory.
 */
package app.di3;

import app.storage.StorageModule;

import com.zaldanix.lapy.ui.verification.verification.VerificationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = StorageModule.class)
public interface VerificationActivitySubcomponent extends AndroidInjector<VerificationActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<VerificationActivity> {}
}
