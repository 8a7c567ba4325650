/*
 * Dagger-generated factory that produces MainNavigation, not MainPresenter. get asks the provider
 * for a PreferenceStorage on each call and constructs a new MainNavigation with it. create wraps a
 * provider, and newInstance builds directly from a given PreferenceStorage.
 */
package app.di;

import app.ui.common.PreferenceStorage;
import com.zaldanix.lapy.ui.main.MainNavigation;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MainPresenterProvider_Factory implements Factory<MainNavigation> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public MainPresenterProvider_Factory(Provider<PreferenceStorage> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public MainNavigation get() {
    return newInstance(preferencesHelperProvider.get());
  }

  public static MainPresenterProvider_Factory create(
      Provider<PreferenceStorage> preferencesHelperProvider) {
    return new MainPresenterProvider_Factory(preferencesHelperProvider);
  }

  public static MainNavigation newInstance(PreferenceStorage preferencesHelper) {
    return new MainNavigation(preferencesHelper);
  }
}
