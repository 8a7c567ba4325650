/*
 * Sets a TabContainerFragment's mainNavigator and preferencesHelper. injectMembers takes a value
 * from each provider per call. Each static method sets one field from a value the caller already
 * holds, without touching the providers.
 */
package app.mvp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import com.zaldanix.lapy.ui.main.MainNavigation;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabContainerFragmentMembersInjector implements MembersInjector<TabContainerFragment> {
  private final Provider<MainNavigation> mainNavigatorProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public TabContainerFragmentMembersInjector(Provider<MainNavigation> mainNavigatorProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    // Assertions only run when enabled. With them off, a null provider is stored and fails on the
    // first injectMembers call.
    assert mainNavigatorProvider != null;
    this.mainNavigatorProvider = mainNavigatorProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<TabContainerFragment> create(
      Provider<MainNavigation> mainNavigatorProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    return new TabContainerFragmentMembersInjector(mainNavigatorProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(TabContainerFragment instance) {
    // A null target fails at once with a message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mainNavigator is set first, so if its provider throws, preferencesHelper stays unset.
    instance.mainNavigator = mainNavigatorProvider.get();
    instance.preferencesHelper = preferencesHelperProvider.get();
  }

  // Sets mainNavigator only and leaves preferencesHelper untouched.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.TabContainerFragment.mainNavigator")
  public static void injectMainNavigator(TabContainerFragment instance,
      MainNavigation mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }

  // Sets preferencesHelper only and leaves mainNavigator untouched.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.TabContainerFragment.preferencesHelper")
  public static void injectPreferencesHelper(TabContainerFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
