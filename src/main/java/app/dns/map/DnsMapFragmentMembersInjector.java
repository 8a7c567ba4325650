/*
 * Fills the fragment's two injected fields, the analytics manager and the presenter, from their
 * providers. injectMembers takes one value from each provider per call and writes it straight into
 * the package-visible fields; the static helpers can set either field on its own.
 */
package app.dns.map;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class DnsMapFragmentMembersInjector implements MembersInjector<DnsMapFragment> {
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<DnsMapPresenter> presenterProvider;

  public DnsMapFragmentMembersInjector(Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<DnsMapPresenter> presenterProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Analytics is set first, then the presenter; whether get returns a new or shared object depends
   * on each provider's binding.
   */
  @Override
  public void injectMembers(DnsMapFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.dns.DnsMapFrg.analyticsHelper")
  public static void injectAnalyticsHelper(DnsMapFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.dns.DnsMapFrg.presenter")
  public static void injectPresenter(DnsMapFragment instance, DnsMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
