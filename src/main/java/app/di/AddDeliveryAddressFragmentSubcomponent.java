/*
 * Dagger subcomponent that injects AddDeliveryAddressFragment with AddDeliveryAddressModule
 * bindings plus its parent's; Factory2 creates one for each fragment instance it injects.
 */
package app.di;

import app.ui.address.AddDeliveryAddressFragment;
import app.ui.address.AddDeliveryAddressModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {AddDeliveryAddressModule.class})
public
interface AddDeliveryAddressFragmentSubcomponent extends AndroidInjector<AddDeliveryAddressFragment>{

 @Subcomponent.Factory
 public interface Factory2 extends AndroidInjector.Factory<AddDeliveryAddressFragment> {}
}
