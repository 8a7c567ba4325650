/*
 * Presenter contract for the product card: it loads a product by id, changes its cart quantity,
 * applies promo codes, reports guest state, and exposes the loaded product and its entry points.
 */
package app.injection.misc;

import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.Product;

import app.mvp.GoodsPresenter;

public interface ProductCardPresenter extends GoodsPresenter<ProductCardView> {

    void setProductId(String productId);

    void showFlavourOffers(long flavourId);

    void changeQuantity(boolean increment);

    void applyPromoCode(String promo);

    Product getProduct();

    boolean isGuest();

    void checkActivation();

    EntryPoints getEntryPoints();

    void refreshBasketCount();
}
