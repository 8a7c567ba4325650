/*
 * Declares the display callbacks a checkout presenter drives, such as details and totals, goods,
 * bonuses, pay type, phone checks, delivery ranges and history, plus the Context the view
 * supplies.
 */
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
     * The items, itemsTotal and detailsQuestion lists all share one element type, so passing them
     * in the wrong order still compiles.
     */
    void showDetails(List<DetailsItem> items, List<DetailsItem> itemsTotal, Price price, List<DetailsItem> detailsQuestion);

    void showOrders(List<Order> orders);

    void showNameRow();

    void showNameDialog();

    void showGoods(NewOrderWrapper orderWrapper);

    /**
     * The bonus, temporary bonus and available bonus are separate ints; a swapped order still compiles.
     */
    void showBonus(int bonus, int tempBonus, int availableBonus);

    void showOrderHistory(List<Order> history);

    void showPhoneInvalid();

    void setPhone(String phone);

    void showPayType(Checkout.PayType payType);

    void resetPayment();

    Context getContext();

    /**
     * A single flag covers both showing and hiding the bonus row.
     */
    void setBonusRowVisible(boolean visible);

    void showNewOrder(NewOrderWrapper orderWrapper);

    void showDeliveryRanges(DeliveryRange deliveryRangeCurrent, List<DeliveryRange> deliveryRanges);
}
