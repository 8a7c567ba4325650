/*
 * Runs the payment side of checkout for up to two orders: it keeps references to them, launches
 * Google Pay or server payment requests, and reports outcomes to the view. Pay types other than
 * cashless and Google Pay go straight to the card payment request. Cashless first registers the
 * type with payOrderByType and then requests payment. Google Pay opens the sheet, stores the
 * returned token, and on the next attachView registers the type and sends the token. Analytics are
 * logged on every resume.
 */
package app.di.network;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.ui.common.AnalyticsManager;
import app.ui.common.ErrorLogger;

import app.mvp.BasePresenter;

import app.data.ApiRepository;
import payment.GooglePayHelper;
import com.zaldanix.lapy.tools.ShopUiUtils;

public class CheckoutPayPresenterImpl extends BasePresenter<CheckoutPayView> implements CheckoutPayPresenter {

    /**
     * Set by setOrders; these are the fragment's own Order objects taken from its list.
     */
    private Order firstOrder;
    @Nullable
    private Order secondOrder;
    /**
     * Base64 Google Pay tokens waiting to be sent; each one is cleared as its payment starts, so
     * it is sent only once.
     */
    @Nullable
    private String firstEncodedFormData, secondEncodedFormData;
    /**
     * True from loadPaymentData until a cancel or the next resume; finishGooglePay uses it to show
     * the progress lock once.
     */
    private boolean googlePayStarted = false;
    private boolean isExpress;
    /**
     * Set after a successful cashless card payment; resume then issues the request for
     * lastCashlessOrderId.
     */
    private boolean cashlessPaid = false;
    private String lastCashlessOrderId;

    private AnalyticsManager analytics;

    @Inject
    public CheckoutPayPresenterImpl(ApiRepository apiRepository,
                                    AnalyticsManager analyticsManager
    ) {
        super();
        this.repository = apiRepository;
        this.analytics = analyticsManager;
    }

    /**
     * Errors and onCompleted report failure with a null url. Success hides the progress, reports
     * the server's formUrl and, for cashless, records the order for resume.
     */
    private void requestCardPayment(CartParam.PayType payType, final String orderId) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onError(String message) {
                getView().onPaymentResult(false, payType, orderId, null);
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> items) {
                getView().onPaymentResult(false, payType, orderId, null);
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                getView().hideProgress();
                getView().onPaymentResult(true, payType, orderId, response.data.formUrl);
                if (payType.equals(CartParam.PayType.cashless)) {
                    lastCashlessOrderId = orderId;
                    cashlessPaid = true;
                }
            }
        }, repository.payOrder(payType, orderId), true, true);
    }

    private void payPendingFirstGooglePay() {
        sendPayment(firstOrder.getId(), CartParam.PayType.android, firstEncodedFormData);
        firstEncodedFormData = null;
    }

    /**
     * Does nothing for a single-order checkout.
     */
    private void payPendingSecondGooglePay() {
        if(this.secondOrder != null) {
            sendPayment(secondOrder.getId(), CartParam.PayType.android, secondEncodedFormData);
            secondEncodedFormData = null;
        }
    }

    private void trackOrderRepeat() {
        analytics.trackOrderProcessed(isExpress);
    }

    /**
     * Logs the first order only. Example: cashless with delivery code 5 logs "online" and
     * "pickup"; cash with an unlisted delivery code logs "ondelivery" and "courier".
     */
    private void trackOrderDetails() {
        String paymentType;
        switch (firstOrder.payType) {
            case cash:
            case cashCourier:
            case cashlessCourier:
                paymentType = "ondelivery";
                break;
            case cashless:
            case android:
                paymentType = "online";
                break;
            default:
                paymentType = "ondelivery";
                break;
        }
        final int delivery = firstOrder.getCartParam().getDeliveryType();
        String deliveryType = "courier";
        switch (delivery) {
            case 1:
                deliveryType = "courier";
                break;
            case 5:
                deliveryType = "pickup";
                break;
            case 8:
                deliveryType = "to_shelter";
                break;
        }
        analytics.trackOrderPlaced(paymentType, deliveryType, firstOrder.getId(), isExpress);
    }

    /**
     * Second step after sendPayment: Google Pay goes to payWithGooglePay with the token, and every
     * other type goes to the card payment request.
     */
    private void continuePayment(final String orderId, final CartParam.PayType payType, final String encodedFormData) {
        if (!payType.equals(CartParam.PayType.android)) {
            requestCardPayment(payType, orderId);
        } else {
            startGooglePayPayment(orderId, encodedFormData);
        }
    }

    @Override
    public void setOrders(List<Order> orderList) {
        // A null or empty list leaves both orders as they were, and a single order leaves
        // secondOrder unchanged.
        if (!ShopUiUtils.isNullOrEmpty(orderList)) {
            this.firstOrder = orderList.get(0);
            if (orderList.size() > 1) {
                this.secondOrder = orderList.get(1);
            }
        }
    }

    @Override
    public void trackCheckoutGo(String analyticsDeliveryTypeString) {
        analytics.trackCheckoutPayment(analyticsDeliveryTypeString, isExpress);
    }

    @Override
    public void onPaymentCancelled() {
        googlePayStarted = false;
    }

    @Override
    public void setExpress(boolean isExpress) {
        this.isExpress = isExpress;
    }

    @SuppressLint("NewApi")
    @Override
    public void startPayment(CartParam.PayType payType, Order order, int requestCode) {
        // For Google Pay this only opens the sheet for the order's actual total; the result
        // arrives in the fragment's onActivityResult with this request code, not back in this
        // method.
        if (payType.equals(CartParam.PayType.android)) {
            GooglePayHelper.getInstance().loadPaymentData(requestCode, order.getCartCalc().getTotalPrice().getActual(), getView().getActivity());
            googlePayStarted = true;
        } else {
            // Cashless registers the type through sendPayment, which then calls
            // requestCardPayment; other types request payment directly.
            if (payType.equals(CartParam.PayType.cashless)) {
                sendPayment(order.getId(), payType, null);
            } else {
                requestCardPayment(payType, order.getId());
            }
        }
    }

    @Override
    public void attachView(CheckoutPayView view, @Nullable Bundle state) {
        super.attachView(view, state);
        // Tokens stored while no view was attached are sent here, now that a view exists to
        // receive the result.
        if (null != firstEncodedFormData) {
            payPendingFirstGooglePay();
        }
        if(null != secondEncodedFormData) {
            payPendingSecondGooglePay();
        }
    }

    @Override
    public void storeSecondFormData(String formData) {
        // If UTF-8 encoding fails, the empty array is encoded instead. NO_WRAP keeps line breaks
        // out of the Base64 output.
        byte[] data = new byte[0];
        try {
            data = formData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logException(e);
        }
        secondEncodedFormData = Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public void sendPayment(final String orderId, final CartParam.PayType payType, final String encodedFormData) {
        // Maps the pay type to the server's name; "googlepay" is the only name that differs from
        // the enum constant.
        String paymentType = "";
        switch (payType) {
            case cash:
                paymentType = "cash";
                break;
            case cashCourier:
                paymentType = "cashCourier";
                break;
            case cashlessCourier:
                paymentType = "cashlessCourier";
                break;
            case cashless:
                paymentType = "cashless";
                break;
            case android:
                paymentType = "googlepay";
                break;
        }
        // Every outcome continues the payment, so a failed registration does not stop it. When the
        // server returns a new order_id, the view renames the order first and payment continues
        // with the new id. Example: order A answered with B calls updateOrderId(A, B) and then
        // continuePayment(B, ...).
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String message) {
                continuePayment(orderId, payType, encodedFormData);
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> items) {
                continuePayment(orderId, payType, encodedFormData);
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> items) {
                if (null != items && null != items.data && !TextUtils.isEmpty(items.data.order_id)) {
                    getView().updateOrderId(orderId, items.data.order_id);
                    continuePayment(items.data.order_id, payType, encodedFormData);
                } else {
                    continuePayment(orderId, payType, encodedFormData);
                }
            }
        }, repository.payOrderByType(orderId, paymentType), true, false);
    }

    public void startGooglePayPayment(final String orderId, String GPayToken) {
        // Shows progress while the request runs. Errors and onCompleted report failure, and
        // success reports the server's formUrl.
        subscribeWithProgress(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String message) {
                getView().onPaymentResult(false, CartParam.PayType.android, orderId, null);
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> items) {
                getView().onPaymentResult(false, CartParam.PayType.android, orderId, null);
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                getView().onPaymentResult(true, CartParam.PayType.android, orderId, response.data.formUrl);
            }
        }, repository.payWithGooglePay(orderId, GPayToken), true);
    }

    public void cancelCashlessOrder() {
        // Every callback is empty, so the response is ignored.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> items) {

            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> items) {

            }
        }, repository.getProductDetails(lastCashlessOrderId), true, false);
    }

    @Override
    public void storeFirstFormData(String formData) {
        byte[] data = new byte[0];
        try {
            data = formData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logException(e);
        }
        firstEncodedFormData = Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public void resume() {
        // Runs on each resume, so the order analytics below are logged again whenever the screen
        // comes back.
        super.resume();
        finishGooglePay();
        trackOrderRepeat();
        trackOrderDetails();
        analytics.logSimpleEvent("CheckoutFinal_No_Go");
        if (cashlessPaid) {
            cancelCashlessOrder();
        }
    }

    /**
     * onActivityResult runs before onResume, so a cancelled sheet has already cleared the flag and
     * no progress is shown. After a successful sheet, the lock is shown once.
     */
    public void finishGooglePay() {
        if (googlePayStarted)
            getView().showProgress();
        googlePayStarted = false;
    }
}
