/*
 * Implements Dagger's MembersInjector for PurchasesFragment. It keeps one Provider each for the
 * presenter and the analytics manager. injectMembers asks each provider for a value and assigns it
 * to the matching fragment field, using static helpers that set one field each.
 */
package app.injection.support;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class PurchasesMembersInjector implements MembersInjector<PurchasesFragment> {
  private final Provider<PurchasesPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public PurchasesMembersInjector(Provider<PurchasesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Each call takes fresh values from the providers. The presenter is set first, then the
   * analytics helper.
   */
  @Override
  public void injectMembers(PurchasesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.purchases.PurchasesFragment.presenter")
  public static void injectPresenter(PurchasesFragment instance, PurchasesPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.purchases.PurchasesFragment.analyticsHelper")
  public static void injectAnalyticsHelper(PurchasesFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
