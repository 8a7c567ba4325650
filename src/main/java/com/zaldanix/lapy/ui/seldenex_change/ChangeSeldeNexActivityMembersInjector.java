/*
 * Dagger members injector for ChangeSeldeNexActivity. Each injectMembers call fetches one
 * RouterHolder from the provider and hands it to injectCicerone.
 */
package com.zaldanix.lapy.ui.seldenex_change;

import navigation.RouterHolder;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets ChangeSeldeNexActivity.localCicerones by direct field assignment, so that field must stay
 * non-private.
 */
@DaggerGenerated
public final class ChangeSeldeNexActivityMembersInjector implements MembersInjector<ChangeSeldeNexActivity> {
  private final Provider<RouterHolder> localCiceronesProvider;

  public ChangeSeldeNexActivityMembersInjector(Provider<RouterHolder> localCiceronesProvider) {
    this.localCiceronesProvider = localCiceronesProvider;
  }

  @Override
  public void injectMembers(ChangeSeldeNexActivity instance) {
    injectCicerone(instance, localCiceronesProvider.get());
  }

  /**
   * The annotation names the exact target field; the method named injectCicerone sets
   * localCicerones.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex_change.ChangeSeldeNexActivity.localCicerones")
  public static void injectCicerone(ChangeSeldeNexActivity instance, RouterHolder localCicerones) {
    instance.localCicerones = localCicerones;
  }
}
