/*
 * Dagger-generated injector that fills ShopListFragment's presenter field from a provider.
 */
package app.di.network2;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ShopListFragment_MembersInjector implements MembersInjector<ShopListFragment> {
  private final Provider<ShopListPresenter> presenterProvider;

  public ShopListFragment_MembersInjector(Provider<ShopListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShopListFragment instance) {
    // Each call asks the provider for a presenter; whether that is a fresh instance depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.shops.product_card_shops.ShopListByProductCardFragment.presenter")
  public static void injectPresenter(ShopListFragment instance, ShopListPresenter presenter) {
    // Direct assignment, which is why the presenter field is not private.
    instance.presenter = presenter;
  }
}
