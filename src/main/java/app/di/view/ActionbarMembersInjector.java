/*
 * Dagger members injector for the Actionbar view. It stores an analytics provider and a
 * preferences provider when constructed. On each injectMembers call it fetches one value from each
 * and assigns it straight to the view's fields. The public static setters can also be called on
 * their own to set one field with a supplied value.
 */
package app.di.view;

import com.zaldanix.lapy.ui.views.Actionbar;

import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ActionbarMembersInjector implements MembersInjector<Actionbar> {
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public ActionbarMembersInjector(Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(Actionbar instance) {
    // Analytics is set before preferences, but neither setter reads the other field, so the order
    // does not change the result.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.Actionbar.analyticsHelper")
  public static void injectAnalyticsHelper(Actionbar instance, AnalyticsManager analyticsHelper) {
    // Direct field write, so Actionbar must keep analyticsHelper accessible from this class or
    // this line stops compiling.
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.Actionbar.preferencesHelper")
  public static void injectPreferencesHelper(Actionbar instance, PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

}
