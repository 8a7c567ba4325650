/*
 * Sets a BaseFragment's bus and analyticsHelper from Dagger providers. injectMembers takes a value
 * from each provider per call, while each static inject method sets one field from a value the
 * caller supplies.
 */
package app.mvp;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public BaseFragmentMembersInjector(Provider<Bus> busProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    // These asserts only act when assertions are enabled. With them off, a null provider is kept
    // and fails later inside injectMembers.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Bus> busProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    return new BaseFragmentMembersInjector(busProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // bus is written before analyticsHelper, so a provider that throws leaves the later field
    // unset.
    instance.bus = busProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }

  // Writes only bus and leaves analyticsHelper as it was.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseFragment.bus")
  public static void injectBus(BaseFragment instance, Bus bus) {
    instance.bus = bus;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BaseFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
