package app.di.view;

import com.zaldanix.lapy.ui.views.Actionbar;

import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets Actionbar's injected fields by direct assignment. The analyticsHelper and preferencesHelper
 * fields must stay non-private and keep these names, which the signature strings also spell out.
 */
@DaggerGenerated
public final class ActionbarMembersInjector implements MembersInjector<Actionbar> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.Actionbar.analyticsHelper")
  public static void injectAnalyticsHelper(Actionbar instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.Actionbar.preferencesHelper")
  public static void injectPreferencesHelper(Actionbar instance, PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

}
