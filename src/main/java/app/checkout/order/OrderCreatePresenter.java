/*
 * Declares what the order-creation presenter offers its OrderCreateView. It reloads checkout data
 * and takes the user's delivery, payment, range, communication, city, bonus, comment and address
 * choices. It also checks form state and builds and submits the order. Getters expose the current
 * Checkout and UseBonus.
 */
package app.checkout.order;

import app.mvp.MvpPresenter2;

import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.UseBonus;

public interface OrderCreatePresenter extends MvpPresenter2<OrderCreateView> {
    void refreshOrderData();

    void setProgressVisible(boolean visible);

    void reloadCheckout();

    void onCreateOrderClick();

    void showCheckoutForm();

    void submitOrder();

    void selectDeliveryType(Checkout.DeliveryType deliveryType);

    /**
     * Takes the delivery type along with the pay type, the same pair the view's showPaymentOptions
     * receives.
     */
    void selectPayment(Checkout.PayType payType, Checkout.DeliveryType deliveryType);

    void selectDeliveryRange(DeliveryRange range);

    void applyDeliveryRange(DeliveryRange range, boolean isTaxiRange);

    void selectCommunication(Checkout.CommunicationChoice choice);

    void selectCity(City city);

    void setBonusEnabled(boolean enabled);

    void setComment(String comment);

    void submitAddress(String name, String phone, String address, Boolean isDefault);

    void updateRangeOption(DeliveryRange option, boolean isBoat);

    /**
     * Returns the same wrapper type that the view's showOrderSummary and showDostavistaRange
     * accept.
     */
    NewOrderWrapper buildNewOrder();

    boolean hasValidForm();

    boolean isDeliveryAvailable();

    boolean isPaymentAvailable();

    void showError(String message);

    void clearErrors();

    void openUrl(String url);

    void showMessage(String message);

    Checkout getCheckout();

    UseBonus currentBonus();
}
