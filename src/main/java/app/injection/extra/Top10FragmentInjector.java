/*
 * Fills the goods list fragment's injected fields: injectMembers takes a value from each Provider
 * and assigns the presenter first, then the analytics manager.
 */
package app.injection.extra;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class Top10FragmentInjector implements MembersInjector<Top10Fragment> {
  private final Provider<Top10Presenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  /**
   * Only stores the Providers; no value is requested until injectMembers runs.
   */
  public Top10FragmentInjector(Provider<Top10Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(Top10Fragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * The static setters write package-visible fields directly, so this class must share the
   * fragment's package.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.top_10.Top10Fragment.presenter")
  public static void injectPresenter(Top10Fragment instance, Top10Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the manager in the analyticsHelper field that the fragment's tracking code reads.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.top_10.Top10Fragment.analyticsHelper")
  public static void injectAnalyticsHelper(Top10Fragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
