/*
 * Sets the product card fragment's analytics manager, presenter and cart tool from their
 * Providers, in that order, whenever injectMembers runs. Each static method writes one field
 * directly and can also be called on its own.
 */
package app.injection.misc;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

@DaggerGenerated
public final class ProductCardFragmentInjector implements MembersInjector<ProductCardFragment> {
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<ProductCardPresenter> presenterProvider;

  private final Provider<CartTool> cartToolProvider;

  /**
   * Only stores the Providers; no value is requested until injectMembers runs.
   */
  public ProductCardFragmentInjector(Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<ProductCardPresenter> presenterProvider, Provider<CartTool> cartToolProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
    this.cartToolProvider = cartToolProvider;
  }

  @Override
  public void injectMembers(ProductCardFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCartTool(instance, cartToolProvider.get());
  }

  /**
   * The analytics manager goes into the fragment field named analytics, not analyticsHelper.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.product_card.ProductCardFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProductCardFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analytics = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.product_card.ProductCardFragment.presenter")
  public static void injectPresenter(ProductCardFragment instance,
      ProductCardPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The CartTool is written to the fragment field appConfig, so code that reads the cart tool from
   * the fragment must use that name.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.product_card.ProductCardFragment.cartTool")
  public static void injectCartTool(ProductCardFragment instance, CartTool cartTool) {
    instance.appConfig = cartTool;
  }
}
