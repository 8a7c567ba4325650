/*
 * Dagger members injector for MyOrdersRootFragment's one @Inject field: each injectMembers call
 * takes a PreferenceStorage from the provider and assigns it straight to the package-visible
 * preferencesHelper field, which is why that field is not private.
 */
package app.orders;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class MyOrdersRootFragment_MembersInjector implements MembersInjector<MyOrdersRootFragment> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public MyOrdersRootFragment_MembersInjector(Provider<PreferenceStorage> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(MyOrdersRootFragment instance) {
    MyOrdersRootFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.my_orders_root.MyOrdersRootFragment.preferencesHelper")
  public static void injectPreferencesHelper(MyOrdersRootFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
