package app.di;

import app.ui.common.PreferencesHelper;
import com.zaldanix.lapy.ui.main.MainNavigation;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MainPresenterProvider_Factory implements Factory<MainNavigation> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MainPresenterProvider_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public MainNavigation get() {
    return newInstance(preferencesHelperProvider.get());
  }

  public static MainPresenterProvider_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MainPresenterProvider_Factory(preferencesHelperProvider);
  }

  /**
   * Static entry point that builds MainNavigation directly from a given helper.
   */
  public static MainNavigation newInstance(PreferencesHelper preferencesHelper) {
    return new MainNavigation(preferencesHelper);
  }
}
