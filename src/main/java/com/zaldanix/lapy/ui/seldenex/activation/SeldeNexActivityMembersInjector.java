/*
 * Dagger members injector that fills SeldeNexActivity's globalRouter field from a NavigationHolder
 * provider. injectMembers takes a value from the provider and hands it to the static
 * injectGlobalRouter, which writes the field directly; this works because the field is
 * package-private and both classes share a package.
 */
package com.zaldanix.lapy.ui.seldenex.activation;

import navigation.NavigationHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SeldeNexActivityMembersInjector implements MembersInjector<SeldeNexActivity> {
  private final Provider<NavigationHolder> globalRouterProvider;

  public SeldeNexActivityMembersInjector(Provider<NavigationHolder> globalRouterProvider) {
    this.globalRouterProvider = globalRouterProvider;
  }

  @Override
  public void injectMembers(SeldeNexActivity instance) {
    injectGlobalRouter(instance, globalRouterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity.globalRouter")
  public static void injectGlobalRouter(SeldeNexActivity instance, NavigationHolder globalRouter) {
    instance.globalRouter = globalRouter;
  }
}
