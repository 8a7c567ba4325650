/*
 * Callbacks through which the presenter updates the cart screen. showGoodsList and showItems set
 * the list and which checkout controls appear, and showTotal sets the price.
 */
package app.cart;

import com.zaldanix.lapy.models.CartCalc;
import com.zaldanix.lapy.models.GoodsItemWrapper;
import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsView;

public interface CartView extends GoodsView {

    void showGoodsList(List<GoodsItemWrapper> goods);

    void showTotal(CartCalc cartCalc);

    void showCouponError();

    /**
     * When isSuccess is true, minOrder must be non-null; a nonzero whole-number part makes
     * CartFragment show the minimum-order notice instead of the checkout button.
     */
    void showItems(List<GoodsItemWrapper> goods, boolean isSuccess, Double minOrder);

    public void showCartPopup();

    void refresh();

    void showRecommendations(List<ProductSimple> recommendations);
}
