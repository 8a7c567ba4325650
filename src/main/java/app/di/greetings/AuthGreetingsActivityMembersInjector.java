package app.di.greetings;

import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity;

import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Assigns AuthGreetingsActivity's analyticsHelper and preferencesHelper directly. Renaming or
 * privatizing either field breaks these methods and the signature strings, which name the full
 * field path.
 */
@DaggerGenerated
public final class AuthGreetingsActivityMembersInjector implements MembersInjector<AuthGreetingsActivity> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity.analyticsHelper")
  public static void injectAnalyticsHelper(AuthGreetingsActivity instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity.preferencesHelper")
  public static void injectPreferencesHelper(AuthGreetingsActivity instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

}
