/*
 * Dagger members injector that sets the promotion list fragment's presenter and analyticsHelper
 * fields from two providers.
 */
package app.catalog2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class GoodListByActionFragmentMembersInjector implements MembersInjector<GoodListByActionFragment> {
  /**
   * Each injectMembers call asks both providers again, so whether a fragment gets a shared or a
   * fresh presenter depends on how the providers are bound.
   */
  private final Provider<GoodListByActionPresenter> presenterProvider;
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public GoodListByActionFragmentMembersInjector(Provider<GoodListByActionPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(GoodListByActionFragment instance) {
    // The presenter is set before the analytics helper; neither field is read until the fragment's
    // lifecycle methods run.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Static setters write the package-private fields directly, which is why the fragment does not
   * declare them private.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.goods_by_action.GoodListByActionFragment.analyticsHelper")
  public static void injectAnalyticsHelper(GoodListByActionFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.goods_by_action.GoodListByActionFragment.presenter")
  public static void injectPresenter(GoodListByActionFragment instance,
      GoodListByActionPresenter presenter) {
    instance.presenter = presenter;
  }
}
