/*
 * Declares a Dagger subcomponent that injects a NotifyPermissionsActivity. It adds the
 * NetworkModule from app.network2, which is a different class from InfoActivity's NetworkModule,
 * to its parent's bindings and the activity instance.
 */
package app.di3;

import app.network2.NetworkModule;

import com.zaldanix.lapy.ui.info.notify_permission.NotifyPermissionsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = NetworkModule.class)
public interface NotifyPermissionsActivitySubcomponent extends AndroidInjector<NotifyPermissionsActivity> {
    @Subcomponent.Factory
    interface SubcomponentFactory extends AndroidInjector.Factory<NotifyPermissionsActivity> {}
}
