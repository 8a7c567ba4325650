/*
 * Dagger members injector for MyOrdersFragment. create wraps a presenter provider, and
 * injectMembers takes one presenter from it and assigns it to the fragment's package-visible
 * presenter field through injectPresenter.
 */
package ui.myorders;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MyOrdersFragmentInjector implements MembersInjector<MyOrdersFragment> {
  @Override
  public void injectMembers(MyOrdersFragment instance) {
    // A new get() call happens for each injected fragment, so sharing depends on the provider's
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<MyOrdersFragment> create(
      Provider<MyOrdersPresenter> presenterProvider) {
    return new MyOrdersFragmentInjector(presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.my_orders.MyOrdersFragment.presenter")
  public static void injectPresenter(MyOrdersFragment instance, MyOrdersPresenter presenter) {
    instance.presenter = presenter;
  }

  private final Provider<MyOrdersPresenter> presenterProvider;

  private MyOrdersFragmentInjector(Provider<MyOrdersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
