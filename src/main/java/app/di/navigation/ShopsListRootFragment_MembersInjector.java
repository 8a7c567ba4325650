/*
 * Sets a ShopsListRootFragment's presenter field, taking a fresh presenter from the provider on
 * each injectMembers call. The static injectPresenter writes the field directly and can be used on
 * its own.
 */
package app.di.navigation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ShopsListRootFragment_MembersInjector implements MembersInjector<ShopsListRootFragment> {
  @Override
  public void injectMembers(ShopsListRootFragment instance) {
    injectPresenter(instance, this.presenterProvider.get());
  }

  private final Provider<ShopsPresenter> presenterProvider;

  public ShopsListRootFragment_MembersInjector(Provider<ShopsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.shops.root_shops.ShopsListRootFragment.presenter")
  public static void injectPresenter(ShopsListRootFragment instance, ShopsPresenter presenter) {
    instance.presenter = presenter;
  }
}
