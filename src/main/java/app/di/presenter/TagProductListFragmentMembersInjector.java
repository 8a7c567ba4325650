package app.di.presenter;

import app.ui.common.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class TagProductListFragmentMembersInjector implements MembersInjector<TagProductListFragment> {
  /**
   * Sets both fields directly, which is why presenter and analyticsHelper cannot be private.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.tag_product.TagProductListFragment.presenter")
  public static void injectPresenter(TagProductListFragment instance, BannerPresenter presenter) {
    // Plain assignment with no null check; a null value is stored as is.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.tag_product.TagProductListFragment.analyticsHelper")
  public static void injectAnalyticsHelper(TagProductListFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
