/*
 * Declares the drawing calls of the order-creation screen, the view type OrderCreatePresenter is
 * bound to. They cover loading and waiting states, the delivery, payment and communication
 * choices, and the address, store and shelter blocks. They also cover price and order summaries,
 * bonus stages and order history, plus the Android Context and the phone field.
 */
package app.checkout.order;

import android.content.Context;

import app.mvp.BaseView;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.Dobrolap;
import com.zaldanix.lapy.models.Dostavista;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.Price;
import com.zaldanix.lapy.models.Shelter;
import com.zaldanix.lapy.models.StoreCheckout;

import java.util.List;

public interface OrderCreateView extends BaseView {
    void showLoading();

    void showNameRow();

    void showPaymentOptions(Checkout.PayType payType, Checkout.DeliveryType deliveryType);

    void showCommunication(Checkout.CommunicationChoice choice, boolean promo);

    void showDeliveryOptions(Checkout.DeliveryType deliveryType);

    /**
     * changed is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void showAddress(Address address, StoreCheckout shop, Checkout.DeliveryType deliveryType,
                     Shelter shelter, Boolean changed);

    void showStoreCheckout(StoreCheckout storeCheckout, boolean changed);

    void showShelter(Shelter shelter);

    void showDobrolapOptions(Checkout.DeliveryType deliveryType, boolean hasLegs, boolean hasDobrolap, Dobrolap dobrolap,
                             Boolean changed);

    void showOrderHistory(List<Order> orderHistory);

    void showStoreSummary(StoreCheckout storeCheckout);

    void showPriceDetails(List<DetailsItem> details, List<DetailsItem> detailsPlugin,
                          Price orderPrice, List<DetailsItem> detailsSecond);

    void showOrderSummary(NewOrderWrapper newOrder, DeliveryRange rangeWithPrice,
                          DeliveryRange dobrolapRange);

    void showDostavistaRange(DeliveryRange range, NewOrderWrapper newOrder,
                             Dostavista dostavista);

    /**
     * The argument order differs from addBonusStage: used, temp, available here versus available,
     * used, temp there, so switching between the two calls needs the arguments reordered.
     */
    void updateBonusStage(int usedBonus, int tempBonus, int availableBonus);

    void addBonusStage(int availableBonus, int usedBonus, int tempBonus);

    void showPhoneInvalid();

    void showWaiting();

    Context getContext();

    void showOrders(List<Order> orders);

    /**
     * Fills the phone field; an invalid phone is flagged through the separate showPhoneInvalid
     * call.
     */
    void setPhone(String phone);
    void showCityName(String cityTitle);
}
