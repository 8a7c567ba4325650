package app.checkout3;

import android.content.Context;

import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.Price;

import java.util.List;

import app.mvp.BaseView;

public interface CheckoutView extends BaseView {
    /**
     * The three lists share one type, so only their order tells items, totals and question rows
     * apart.
     */
    void showDetails(List<DetailsItem> items, List<DetailsItem> itemsTotal, Price price, List<DetailsItem> detailsQuestion);

    void showOrders(List<Order> orders);

    void showLoading();

    void hideLoading();

    void showOrderCreated(NewOrderWrapper orderWrapper);

    /**
     * Hours, minutes and seconds are separate ints; a swapped order still compiles.
     */
    void showTime(int hours, int min, int sec);

    void showOrderHistory(List<Order> history);

    void showEmptyState();

    void showError(String error);

    void showPayType(Checkout.PayType payType);

    void resetPayment();

    Context getContext();

    void setProgressVisible(boolean visible);

    void showNewOrder(NewOrderWrapper orderWrapper);

    void showDeliveryRanges(DeliveryRange deliveryRangeCurrent, List<DeliveryRange> deliveryRanges);
}
