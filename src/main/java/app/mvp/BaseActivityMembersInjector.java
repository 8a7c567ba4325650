/*
 * Fills the four injected fields of a BaseActivity (or a subclass) from Dagger providers.
 * injectMembers takes a value from every provider on each call, so what activities share depends
 * on how each provider is scoped. Each static inject method sets a single field from a value the
 * caller already has.
 */
package app.mvp;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  private final Provider<Bus> busProvider;

  private final Provider<LocationTracker> locationHelperProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public BaseActivityMembersInjector(
      Provider<PreferenceStorage> preferencesHelperProvider, Provider<Bus> busProvider,
      Provider<LocationTracker> locationHelperProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    // These asserts only run when Java assertions are enabled. With them off, a null provider is
    // stored and only fails as a NullPointerException on the first injectMembers call.
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  // Static factory that does the same as the constructor and takes the providers in the same
  // order.
  public static MembersInjector<BaseActivity> create(
      Provider<PreferenceStorage> preferencesHelperProvider, Provider<Bus> busProvider,
      Provider<LocationTracker> locationHelperProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    return new BaseActivityMembersInjector(preferencesHelperProvider, busProvider, locationHelperProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails at once with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity uses bus in onResume and onPause, and locationHelper in onStart and onStop.
    // These fields must therefore be set before those callbacks run. If a provider throws, the
    // fields after it stay unset.
    instance.preferencesHelper = preferencesHelperProvider.get();
    instance.bus = busProvider.get();
    instance.locationHelper = locationHelperProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }

  // Sets only preferencesHelper from a ready value, with no provider lookup.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseActivity.preferencesHelper")
  public static void injectPreferencesHelper(BaseActivity instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseActivity.bus")
  public static void injectBus(BaseActivity instance, Bus bus) {
    instance.bus = bus;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseActivity.locationHelper")
  public static void injectLocationHelper(BaseActivity instance, LocationTracker locationHelper) {
    instance.locationHelper = locationHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseActivity.analyticsHelper")
  public static void injectAnalyticsHelper(BaseActivity instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
