/*
 * Generated Dagger injector for the special offers list that fills the presenter and analytics
 * fields from two providers. The static create factory builds an injector from the same providers
 * as the constructor. injectMembers takes one value from each provider, presenter first, and
 * writes them through static helpers that assign the fields directly. Because of that, both fields
 * must stay non-private and visible to this package.
 */
package di;

import app.ui.common.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SpecialOffersListFragmentMembersInjector implements MembersInjector<SpecialOffersListFragment> {
  private final Provider<SpecialOffersPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public SpecialOffersListFragmentMembersInjector(Provider<SpecialOffersPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Gives the same result as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<SpecialOffersListFragment> create(
      Provider<SpecialOffersPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    return new SpecialOffersListFragmentMembersInjector(presenterProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SpecialOffersListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // The analytics value is fetched only after the presenter has been written.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.special_offers.SpecialOffersListFragment.presenter")
  public static void injectPresenter(SpecialOffersListFragment instance,
      SpecialOffersPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.special_offers.SpecialOffersListFragment.analyticsHelper")
  public static void injectAnalyticsHelper(SpecialOffersListFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
