/*
 * Builds Google Pay API request JSON and runs the readiness check and the payment sheet through a
 * PaymentsClient set to the production environment. One instance is created by init and returned
 * by getInstance. The card method JSON, with auth methods, card networks and a full billing
 * address, goes into the readiness request. The payment request adds a tokenization block, the
 * transaction totals and merchant info to it. loadPaymentData opens the sheet under a request
 * code, and extractToken then reads the token from the returned intent; JSON failures become an
 * empty Optional or null.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Pay helper methods.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class GooglePayHelper {
    /**
     * Null until init runs; getInstance returns this field as it is.
     */
    private static GooglePayHelper instance;

    private GooglePayHelper() {
    }

    public static void init() {
        // Repeated calls keep the first instance.
        if (instance == null) {
            instance = new GooglePayHelper();
        }
    }

    private JSONArray allowedAuthMethods() {
        // Accepted auth methods are plain card numbers and device tokens carrying a 3-D Secure
        // cryptogram.
        return new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS");
    }

    private JSONArray allowedCardNetworks() {
        return new JSONArray().put("AMEX")
                .put("DISCOVER")
                .put("INTERAC")
                .put("JCB")
                .put("MASTERCARD")
                .put("VISA");
    }

    private JSONObject buildCardPaymentMethod() throws JSONException {

        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", allowedAuthMethods());
        parameters.put("allowedCardNetworks", allowedCardNetworks());
        // Asks Google Pay to return a billing address with the card; FULL selects the full address
        // format.
        parameters.put("billingAddressRequired", true);

        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");

        parameters.put("billingAddressParameters", billingAddressParameters);

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }
    private JSONObject buildBaseRequest() throws JSONException {
        JSONObject baseRequest = new JSONObject();
        // Every request starts from this base object, which sets API version 2.0.
        baseRequest.put("apiVersion", 2);
        baseRequest.put("apiVersionMinor", 0);
        return baseRequest;
    }
    /**
     * The card method plus the tokenization spec; only the payment request uses this, and the
     * readiness request carries the plain card method.
     */
    private JSONObject buildGatewayPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = buildCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", buildTokenizationSpecification());
        return cardPaymentMethod;
    }

    private JSONObject buildTokenizationSpecification() throws JSONException {

        // Double-brace initialisation creates anonymous JSONObject subclasses, and a JSONException
        // thrown by put inside them propagates out of this method.
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                put("gateway", "sberbank");
                put("gatewayMerchantId",  "YOUR_GATEWAY_MERCHANT_ID");
            }});
        }};
    }
    public static GooglePayHelper getInstance() {
        return instance;
    }

    private JSONObject buildMerchantInfo() throws JSONException {
       return new JSONObject().put("merchantName", "Demo Store");
    }

    private JSONObject buildTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        // The price is sent exactly as the caller formatted it; FINAL marks it as the settled
        // total, with country RU and currency RUB.
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", "RU");
        transactionInfo.put("currencyCode", "RUB");
        return transactionInfo;
    }


    public void checkReadyToPay(ReadyCallback callback, Activity activity) {
        // Below API level N the check reports false without building a request.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            callback.onResult(false);
            return;
        }
        Optional<JSONObject> request = buildReadyToPayRequest();
        if (!request.isPresent()) {
            callback.onResult(false);
            return;
        }
        IsReadyToPayRequest isReadyToPayRequest = IsReadyToPayRequest.fromJson(request.get().toString());

        // A null parse result from fromJson also reports false.
        if (isReadyToPayRequest == null) {
            callback.onResult(false);
            return;
        }

        Task<Boolean> task =
                getPaymentsClient(activity).isReadyToPay(isReadyToPayRequest);
        task.addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Reports whether the isReadyToPay task completed successfully.
                        callback.onResult(task.isSuccessful());
                    }
                });
    }

    public static interface ReadyCallback {
        void onResult(boolean res);
    }

    public PaymentsClient getPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();
        // A new client is created on each call and bound to the given activity.
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    public Optional<JSONObject> buildReadyToPayRequest() {
        try {
            JSONObject request = buildBaseRequest();
            // The readiness request lists only the card method, with no tokenization, transaction
            // or merchant data.
            request.put("allowedPaymentMethods", new JSONArray().put(buildCardPaymentMethod()));
            return Optional.of(request);

        } catch (JSONException ignored) {
            return Optional.empty();
        }
    }

    /**
     * Creates the payment data request JSON for the Google Pay API.
     *
     * @param totalPrice Transaction total price.
     * @return Payment data request with transaction and merchant details, or empty if it could not be built.
     */
    public Optional<JSONObject> buildPaymentDataRequest(String totalPrice) {
            try {
                JSONObject request = buildBaseRequest();
                request.put("allowedPaymentMethods", new JSONArray().put(buildGatewayPaymentMethod()));
                request.put("transactionInfo", buildTransactionInfo(totalPrice));
                request.put("merchantInfo", buildMerchantInfo());
            return Optional.of(request);

        } catch (JSONException ignored) {
            return Optional.empty();

    }
    }
    public String extractToken(Intent data0){
        String json = PaymentData.getFromIntent(data0).toJson();
        // Null JSON, or a missing field at any level of paymentMethodData.tokenizationData.token,
        // gives null.
        if (json == null) return null;

        try {
            return new JSONObject(json)
                    .getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData")
                    .getString("token");
        } catch (JSONException exception) {
            return null;
        }
    }

    public void loadPaymentData(int loadPaymentDataRequestCode, Double price, Activity activity) {
        // The price is turned into text with Double.toString; for example 1500.0 becomes "1500.0"
        // and 99.9 stays "99.9".
        Optional<JSONObject> request = buildPaymentDataRequest(price.toString());
        if (!request.isPresent()){
            // If no request could be built, no sheet opens and no activity result arrives.
            return;
        }
        PaymentDataRequest paymentDataRequest = PaymentDataRequest.fromJson(request.get().toString());
        if (paymentDataRequest != null) {
            // resolveTask opens the payment sheet and returns the result to the activity under
            // this request code, where extractToken can read it.
            AutoResolveHelper.resolveTask(getPaymentsClient(activity).loadPaymentData(paymentDataRequest), activity,
                    loadPaymentDataRequestCode);
        }
    }
}
