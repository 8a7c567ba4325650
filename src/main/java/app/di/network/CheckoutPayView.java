/*
 * Callbacks the payment presenter uses to reach the screen: its activity for Google Pay, payment
 * outcomes, and order id changes returned by the server.
 */
package app.di.network;

import android.app.Activity;

import com.zaldanix.lapy.models.CartParam;

import app.mvp.BaseView;

public interface CheckoutPayView extends BaseView {

    Activity getActivity();

    void onPaymentResult(boolean successSavedOnServer, CartParam.PayType payType, String orderId, String formUrl);

    void updateOrderId(String from, String to);

}
