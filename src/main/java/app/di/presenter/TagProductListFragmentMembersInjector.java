/*
 * Generated Dagger injector that fills the fragment's presenter and analytics fields from two
 * providers. injectMembers takes one value from each provider, presenter first. It writes each
 * value straight into the package-visible field through the static helpers, which can also be
 * called alone to set a single field.
 */
package app.di.presenter;

import app.ui.common.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TagProductListFragmentMembersInjector implements MembersInjector<TagProductListFragment> {
  private final Provider<BannerPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public TagProductListFragmentMembersInjector(Provider<BannerPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(TagProductListFragment instance) {
    // Each call does a new get on the provider; whether that yields a new object depends on how
    // the provider is bound.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.tag_product.TagProductListFragment.presenter")
  public static void injectPresenter(TagProductListFragment instance, BannerPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.tag_product.TagProductListFragment.analyticsHelper")
  public static void injectAnalyticsHelper(TagProductListFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
