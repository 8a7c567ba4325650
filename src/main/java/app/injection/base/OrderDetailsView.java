/*
 * Callbacks the presenter uses to show an order, show a message, and confirm a copied tracking
 * code.
 */
package app.injection.base;

import com.zaldanix.lapy.models.Order;

import app.mvp.GoodsView;

public interface OrderDetailsView extends GoodsView {
    void showOrder(Order order);
    void showMessage(String orderId);
    void showTrackCodeCopied();
}
