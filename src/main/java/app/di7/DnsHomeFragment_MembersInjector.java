/*
 * Fills the fragment's two injected fields from Dagger providers. injectMembers takes one instance
 * from each provider per call and assigns it directly to the package-private field. The static
 * inject methods let the same assignment be done with instances supplied from elsewhere.
 */
package app.di7;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class DnsHomeFragment_MembersInjector implements MembersInjector<DnsHomeFragment> {
  private final Provider<DnsHomePresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public DnsHomeFragment_MembersInjector(Provider<DnsHomePresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(DnsHomeFragment instance) {
    // The presenter is assigned before the analytics manager; both are set before the method
    // returns.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.dns_home.DnsHomeFragment.presenter")
  public static void injectPresenter(DnsHomeFragment instance, DnsHomePresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.dns_home.DnsHomeFragment.analyticsHelper")
  public static void injectAnalyticsHelper(DnsHomeFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
