/*
 * Sets a BonusMenuFragment's preferencesHelper, either from its provider in injectMembers or from
 * a ready value through the static injectPreferencesHelper.
 */
package app.mvp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseRootFragmentMembersInjector implements MembersInjector<BonusMenuFragment> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public BaseRootFragmentMembersInjector(Provider<PreferenceStorage> preferencesHelperProvider) {
    // This is only checked with assertions enabled. Otherwise a null provider is kept until
    // injectMembers dereferences it.
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<BonusMenuFragment> create(
      Provider<PreferenceStorage> preferencesHelperProvider) {
    return new BaseRootFragmentMembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(BonusMenuFragment instance) {
    // Rejects a null target with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on each call, so sharing depends on the provider's scope.
    instance.preferencesHelper = preferencesHelperProvider.get();
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseRootFragment.preferencesHelper")
  public static void injectPreferencesHelper(BonusMenuFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
