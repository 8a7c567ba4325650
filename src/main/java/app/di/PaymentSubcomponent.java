package app.di;

import app.di6.AppModule;
import app.di6.ChooseDeliveryTypeFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Uses app.di6.AppModule, a different class from the AppModule in ProfileSubcomponent.
 */
@Subcomponent(modules = {AppModule.class})
public interface PaymentSubcomponent extends AndroidInjector<ChooseDeliveryTypeFragment>
{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseDeliveryTypeFragment>
    {
    }
}
