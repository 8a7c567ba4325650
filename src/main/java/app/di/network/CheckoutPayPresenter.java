/*
 * Contract the checkout payment screen uses to hand over its orders, log analytics, start a
 * payment by pay type with a request code, and pass back Google Pay tokens for the first or second
 * order.
 */
package app.di.network;

import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Order;

import java.util.List;

import app.mvp.MvpPresenter2;

public interface CheckoutPayPresenter extends MvpPresenter2<CheckoutPayView> {

    void setOrders(List<Order> orderList);

    void trackCheckoutGo(String analyticsDeliveryTypeString);

    void onPaymentCancelled();

    void setExpress(boolean isExpress);

    void startPayment(CartParam.PayType payType, Order order, int requestCode);

    void storeSecondFormData(String formData);

    void storeFirstFormData(String formData);

}
