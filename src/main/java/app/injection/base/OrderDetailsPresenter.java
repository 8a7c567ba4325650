/*
 * Operations the order details screen asks of its presenter: loading an order by object or by id,
 * copying or opening tracking, cancelling, and checking Google Pay availability.
 */
package app.injection.base;

import com.zaldanix.lapy.models.Order;

import app.mvp.GoodsPresenter;

public interface OrderDetailsPresenter extends GoodsPresenter<OrderDetailsView> {
    void loadOrder(Order order);
    void copyTrackingCode(String code);
    void openTracking(String trackingCode, String trackingLink);
    boolean isGooglePayAvailable();
    void loadOrderById(String orderId);
    void cancelOrder(Order order);
}
