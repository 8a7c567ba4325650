/*
 * Fills the two @Inject fields of ActionListFragment. injectMembers takes one value from each
 * provider on every call, presenter first and then analytics, and passes them to the static
 * setters. The setters assign the fields directly from the same package, so those fields in the
 * fragment must not be private.
 */
package home;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;

@DaggerGenerated
public final class ActionListFragment_MembersInjector implements MembersInjector<ActionListFragment> {
  private final Provider<ActionListPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  public ActionListFragment_MembersInjector(Provider<ActionListPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(ActionListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.ActionListFragment.presenter")
  public static void injectPresenter(ActionListFragment instance, ActionListPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.home.ActionListFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ActionListFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
