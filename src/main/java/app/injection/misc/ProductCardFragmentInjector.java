package app.injection.misc;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

/**
 * Assigns each dependency straight to its fragment field. Each field named in an annotation must
 * stay visible from this package.
 */
@DaggerGenerated
public final class ProductCardFragmentInjector implements MembersInjector<ProductCardFragment> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.product_card.ProductCardFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProductCardFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.product_card.ProductCardFragment.presenter")
  public static void injectPresenter(ProductCardFragment instance,
      ProductCardPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.product_card.ProductCardFragment.cartTool")
  public static void injectCartTool(ProductCardFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
