/*
 * Fills the navigation and preference-storage fields of a NavigatorFragment from two providers.
 * injectMembers asks each provider for a value and writes it through the matching static method,
 * navigator first and preferences second. Either static method can also be called alone to set
 * just that one field. The fields are assigned directly, so they must be visible from this
 * package.
 */
package app.ui.base;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import com.zaldanix.lapy.ui.main.MainNavigation;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class RootFragmentInjector implements MembersInjector<NavigatorFragment> {
  private final Provider<MainNavigation> mainNavigatorProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public RootFragmentInjector(Provider<MainNavigation> mainNavigatorProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(NavigatorFragment instance) {
    // Each injection calls get() on both providers, so a provider that is not scoped supplies new
    // objects every time.
    injectMainNavigator(instance, mainNavigatorProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * The annotation only records the target field as a string; the assignment itself is done on the
   * NavigatorFragment passed in.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.base.RootFragment.mainNavigator")
  public static void injectMainNavigator(NavigatorFragment instance,
      MainNavigation mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.base.RootFragment.preferencesHelper")
  public static void injectPreferencesHelper(NavigatorFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
