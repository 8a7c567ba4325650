/*
 * Dagger members injector for GoodsListFragment. create wraps a presenter provider, and each
 * injectMembers call takes a presenter from it and writes it into the fragment's presenter field
 * through injectPresenter.
 */
package app.goods;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ProductsFragmentInjector implements MembersInjector<GoodsListFragment> {
  @Override
  public void injectMembers(GoodsListFragment instance) {
    // Calls get() once per injection, so whether fragments share a presenter depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<GoodsListFragment> create(
      Provider<GoodsListPresenter> presenterProvider) {
    return new ProductsFragmentInjector(presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.flavours.ProductsByFlavourFragment.presenter")
  public static void injectPresenter(GoodsListFragment instance, GoodsListPresenter presenter) {
    instance.presenter = presenter;
  }

  private final Provider<GoodsListPresenter> presenterProvider;

  private ProductsFragmentInjector(Provider<GoodsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
