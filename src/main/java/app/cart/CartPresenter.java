/*
 * Operations the cart screen invokes on its presenter: changing cart contents, promocodes and
 * stamp use. It also offers synchronous reads of auth, delivery address, entry points, the last
 * calculation and cart parameters, which startCheckout and proceedToCheckout use to route
 * checkout.
 */
package app.cart;

import com.zaldanix.lapy.models.CartCalc;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.GoodsItem;

import app.mvp.GoodsPresenter;

public interface CartPresenter extends GoodsPresenter<CartView> {

    public void deleteAll();

    public void applyPromocode(String promocode);

    public void updateItemChecked(GoodsItem item, boolean isChecked);

    public boolean hasDeliveryAddress();

    public boolean isAuthorized();

    public EntryPoints getEntryPoints();

    /**
     * Passing false is how onCouponsClick removes a personal offer's promocode after confirmation.
     */
    public void setPromocodeApplied(String promocode, boolean isApplied);

    public CartCalc getCartCalc();

    public CartParam getCartParam();

    public void removeItem(GoodsItem item);

    public void addItem(GoodsItem item);

    public void refresh();
}
