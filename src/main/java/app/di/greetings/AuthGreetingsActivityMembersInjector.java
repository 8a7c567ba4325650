/*
 * Dagger members injector that gives an AuthGreetingsActivity its analytics and preferences
 * dependencies. injectMembers takes one value from each provider, analytics first, and hands it to
 * a static setter. Neither static setter assigns a field itself: each forwards to
 * BaseActivityMembersInjector, so the fields written are whichever ones that injector sets on the
 * base activity.
 */
package app.di.greetings;

import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity;

import app.mvp.BaseActivityMembersInjector;
import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthGreetingsActivityMembersInjector implements MembersInjector<AuthGreetingsActivity> {
  /**
   * Read only inside injectMembers, with one get() per call; whether the same AnalyticsManager
   * comes back each time depends on how the binding is scoped.
   */
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public AuthGreetingsActivityMembersInjector(Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(AuthGreetingsActivity instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity.analyticsHelper")
  public static void injectAnalyticsHelper(AuthGreetingsActivity instance,
      AnalyticsManager analyticsHelper) {
    // Because of this delegation, a change to how the base activity receives analyticsHelper takes
    // effect here without editing this class.
    BaseActivityMembersInjector.injectAnalyticsHelper(instance, analyticsHelper);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity.preferencesHelper")
  public static void injectPreferencesHelper(AuthGreetingsActivity instance,
      PreferenceStorage preferencesHelper) {
    BaseActivityMembersInjector.injectPreferencesHelper(instance, preferencesHelper);
  }

}
