/*
 * Dagger members injector for GreetingsActivity. injectMembers fetches one PreferenceStorage from
 * the provider and assigns it directly to the preferencesHelper field, so that field must stay
 * non-private.
 */
package com.zaldanix.lapy.ui.greetings;

import app.ui.common.PreferenceStorage;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class GreetingsActivityMembersInjector implements MembersInjector<GreetingsActivity> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public GreetingsActivityMembersInjector(Provider<PreferenceStorage> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(GreetingsActivity instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * The annotation records the fully qualified target field, which has to match the field's name
   * in GreetingsActivity.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.greetings.GreetingsActivity.preferencesHelper")
  public static void injectPreferencesHelper(GreetingsActivity instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
