/*
 * Declares the checkout presenter contract, bound to CheckoutView through MvpPresenter2: bonus
 * use, delivery choice, pay type, promo codes, and order submission and confirmation.
 */
package app.checkout3;

import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.UseBonus;

import app.mvp.MvpPresenter2;

public interface CheckoutPresenter extends MvpPresenter2<CheckoutView> {
    boolean isBonusEnabled();

    void showPresenterError(String error);

    boolean hasDeliveryChoice();

    UseBonus getBonus();

    void submitOrder();

    void setPayType(Checkout.PayType payType);

    Checkout getCheckout();

    void applyPromoCode(String promoCode);

    void confirmOrder();
}
