/*
 * Declares a Dagger subcomponent with no modules that injects a ContactsActivity from its parent's
 * bindings and the bound activity instance.
 */
package app.di3;

import com.zaldanix.lapy.ui.ContactsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContactsActivitySubcomponent extends AndroidInjector<ContactsActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<ContactsActivity> {}
}
