package app.dns.map;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class DnsMapFragmentMembersInjector implements MembersInjector<DnsMapFragment> {
  /**
   * Dagger assigns the fields directly, so presenter and analyticsHelper must stay non-private.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.dns.DnsMapFrg.analyticsHelper")
  public static void injectAnalyticsHelper(DnsMapFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.dns.DnsMapFrg.presenter")
  public static void injectPresenter(DnsMapFragment instance, DnsMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
