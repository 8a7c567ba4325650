/*
 * Dagger members injector for CitySelectActivity. injectMembers takes one CityPresenter from the
 * provider and writes it straight into the activity's presenter field, so that field cannot be
 * private.
 */
package com.zaldanix.lapy.ui.cities;

import app.ui.city.CityPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class CitySelectActivityMembersInjector implements MembersInjector<CitySelectActivity> {
  private final Provider<CityPresenter> presenterProvider;

  public CitySelectActivityMembersInjector(Provider<CityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CitySelectActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the exact field being set.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.cities.CitySelectActivity.presenter")
  public static void injectPresenter(CitySelectActivity instance, CityPresenter presenter) {
    instance.presenter = presenter;
  }
}
