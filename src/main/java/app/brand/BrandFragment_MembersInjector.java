/*
 * Fills a BrandFragment's injected fields from three providers that are held from construction on.
 * Each injectMembers call takes one cart tool and one adapter factory from their providers. It
 * hands over the presenter provider itself, so the fragment decides when and how often a presenter
 * is built. The static inject methods each write one field and can be called without an injector
 * instance.
 */
package app.brand;

import com.zaldanix.lapy.ui.brands.brand.BrandContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.CartTool;

@DaggerGenerated
public final class BrandFragment_MembersInjector implements MembersInjector<BrandFragment> {
  @Override
  public void injectMembers(BrandFragment instance) {
    injectCartTool(instance, this.cartToolProvider.get());
    // Passes the provider, not a presenter: no presenter is built here, only when the fragment
    // calls get on it.
    injectPresenterProvider(instance, presenterProvider);
    injectAdapterFactory(instance, adapterFactoryProvider.get());
  }

  private final Provider<CartTool> cartToolProvider;

  private final Provider<BrandContract.Presenter> presenterProvider;

  private final Provider<CartAdapter.AdapterFactory> adapterFactoryProvider;

  public BrandFragment_MembersInjector(Provider<CartTool> cartToolProvider,
      Provider<BrandContract.Presenter> presenterProvider,
      Provider<CartAdapter.AdapterFactory> adapterFactoryProvider) {
    this.cartToolProvider = cartToolProvider;
    this.presenterProvider = presenterProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package and cannot be
   * private.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.brands.brand.BrandFragment.cartTool")
  public static void injectCartTool(BrandFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.brands.brand.BrandFragment.presenterProvider")
  public static void injectPresenterProvider(BrandFragment instance,
      Provider<BrandContract.Presenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.brands.brand.BrandFragment.adapterFactory")
  public static void injectAdapterFactory(BrandFragment instance,
      CartAdapter.AdapterFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }
}
