/*
 * Shows one or two freshly created orders with their delivery details and lets the user pick a
 * payment method and pay for each. The order list comes from the fragment arguments and is shared
 * by reference with the presenter. The presenter runs the server and Google Pay calls and reports
 * back through onPaymentResult and updateOrderId. Google Pay results return through
 * onActivityResult and are handed to the presenter as tokens. Once a payment is saved, the pay
 * type, isOnline and the delivery type decide whether the next screen is web payment, order
 * details or a ticket screen.
 */
package app.di.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.zaldanix.lapy.ui.main.MainNavigation;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.mvp.InjectedFragment;

import app.checkout.PaymentWebFragment;
import app.checkout.TicketFragment;
import payment.GooglePayHelper;
import ticket.TicketDobrolapFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * The injected fields are assigned directly by CheckoutPayFragment_MembersInjector, so they must
 * stay non-private.
 */
public class CheckoutPayFragment extends InjectedFragment implements CheckoutPayView {

    @Inject
    CheckoutPayPresenter presenter;
    @Inject
    MainNavigation mainNavigator;

    /**
     * Views for the first order's section and, with the Second suffix, for the second order's
     * section; all are looked up once in onCreateView.
     */
    private TextViewFontExt firstOrderNumber, firstOrderTitle, firstOrderBtn, secondOrderNumber, secondOrderTitle, secondOrderBtn,
            deliveryType, deliveryAddress, deliveryTime, payType, address, deliveryTypeSecond, deliveryAddressSecond, deliveryTimeSecond,
            addressSecond;
    /**
     * Package-private so that PayMethodChooserCallback can write the second order's pay type
     * label.
     */
    TextViewFontExt payTypeSecond;
    private View secondOrderContainer, deliveryTimeContainer, secondPaymentContainer, paymentContainer;
    private ImageView firstGooglePayButton, secondGooglePayButton;

    private List<Order> orderlist;
    /**
     * Read from the arguments in onCreate, where a missing key gives false. isOnline chooses
     * between order-detail navigation and local ticket screens after payment, and also sets the
     * back-press behaviour.
     */
    private boolean isOnline = false, isExpress = false;

    /**
     * Preselected index in the first order's chooser; it keeps its previous value when no variant
     * is flagged selected.
     */
    private int selectedPayIndex = 0;
    /**
     * Same index for the second order, package-private because PayMethodListener and
     * PayMethodChooserCallback read and write it.
     */
    int selectedPayIndexSecond = 0;

    /**
     * Clears the selected flag on every pay variant of the order before a new choice is applied;
     * the new choice itself is kept only in the index fields and in order.payType.
     */
    final void resetPayVariants(Order order) {
        for (PayVariant payVariant :
                order.payVariants) {
            payVariant.setSelected(false);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Undoes the setClickable(false) from the Google Pay click handlers whatever the result, so a
        // cancelled sheet can be opened again.
        firstGooglePayButton.setClickable(true);
        secondGooglePayButton.setClickable(true);
        // 1973 is the Google Pay request for the first order, 1974 for the second one
        switch (requestCode) {
            // Only RESULT_OK carries a token, and it is stored here rather than sent; the
            // presenter submits it on its next attachView. Any other result clears the presenter's
            // Google Pay started flag, so no progress lock appears on resume. Other request codes
            // are ignored.
            case 1973:
                if (resultCode == Activity.RESULT_OK)
                    presenter.storeFirstFormData(GooglePayHelper.getInstance().extractToken(data));
                else
                    presenter.onPaymentCancelled();
                break;
            case 1974:
                if (resultCode == Activity.RESULT_OK)
                    presenter.storeSecondFormData(GooglePayHelper.getInstance().extractToken(data));
                else
                    presenter.onPaymentCancelled();
                break;
        }
    }

    /**
     * Gives the analytics label for a delivery type: pickup maps to "pickup" and dobrolap to
     * "to_shelter", while null or any other value falls back to "courier". These are the same
     * strings the presenter uses in trackOrderDetails.
     */
    private String deliveryTypeToString(Checkout.DeliveryType deliveryType){
        String result = "courier";
        if (deliveryType!= null) {
            switch (deliveryType) {
                case pickup:
                    result = "pickup";
                    break;
                case dobrolap:
                    result = "to_shelter";
                    break;
            }
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orderList argument is required. presenter.setOrders receives this same list, so the
        // presenter's first and second orders are the very Order objects shown here.
        orderlist = (List<Order>) getArguments().getSerializable("orderList");
        presenter.setOrders(this.orderlist);
        isOnline = getArguments().getBoolean("isOnline");
        isExpress = getArguments().getBoolean("isExpress");
        presenter.setExpress(isExpress);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params declared on the XML root are not applied
        // against the container.
        View view = inflater.inflate(R.layout.checkout_pay_two_order_frg, null);
        firstOrderNumber = view.findViewById(R.id.firstOrderNumber);
        firstOrderTitle = view.findViewById(R.id.firstOrderTitle);
        firstOrderBtn = view.findViewById(R.id.firstOrderBtn);
        secondOrderNumber = view.findViewById(R.id.secondOrderNumber);
        secondOrderTitle = view.findViewById(R.id.secondOrderTitle);
        secondOrderBtn = view.findViewById(R.id.secondOrderBtn);
        deliveryType = view.findViewById(R.id.txtDeliveryType);
        deliveryAddress = view.findViewById(R.id.txtDeliveryAddress);
        deliveryTime = view.findViewById(R.id.txtDeliveryTime);
        payType = view.findViewById(R.id.txtPayType);
        address = view.findViewById(R.id.txtAddress);
        deliveryTypeSecond = view.findViewById(R.id.txtDeliveryTypeSecondOrder);
        deliveryAddressSecond = view.findViewById(R.id.txtDeliveryAddressSecondOrder);
        deliveryTimeSecond = view.findViewById(R.id.txtDeliveryTimeSecondOrder);
        payTypeSecond = view.findViewById(R.id.txtPayTypeSecondOrder);
        addressSecond = view.findViewById(R.id.txtAddressSecondOrder);
        secondOrderContainer = view.findViewById(R.id.secondOrderContainer);
        deliveryTimeContainer = view.findViewById(R.id.deliveryTimeContainer);
        secondPaymentContainer = view.findViewById(R.id.paymentContainerSecondOrder);
        paymentContainer = view.findViewById(R.id.paymentContainer);
        firstGooglePayButton = view.findViewById(R.id.firstOrderGooglePay);
        secondGooglePayButton = view.findViewById(R.id.secondOrderGooglePay);

        findTitleView(view).setText(R.string.order_created);

        // Attaching before bindOrders lets the presenter send any Google Pay token it stored while
        // no view was attached; presenter.destroy in onDestroyView is the matching teardown.
        presenter.attachView(this, null);
        bindOrders();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter.resume logs the checkout analytics on every resume and shows the progress lock
        // if a Google Pay sheet was just opened.
        presenter.resume();
        setFooterVisible(false);
    }

    /**
     * Fills both order sections and wires their listeners. onPaymentResult reruns it after a
     * Google Pay payment is saved, which refreshes the labels and replaces the listeners. At least
     * one order is required.
     */
    private void bindOrders() {
        final Order firstOrder = orderlist.get(0);
        firstOrderNumber.setText(firstOrder.getId());
        deliveryAddress.setText(firstOrder.getCartParam().getPickupPlace());
        deliveryTime.setText(firstOrder.getCartParam().getDeliveryRangeDate());
        firstOrderTitle.setText(firstOrder.getCartParam().getGoodsInfo());
        payType.setText(payTypeToString(firstOrder.payType));
        // Only the codes 1, 5 and 8 set these labels; any other code leaves the layout's defaults
        // in place.
        switch (firstOrder.getCartParam().getDeliveryType()) {
            case 1://Доставка
                deliveryType.setText(R.string.delivery_courier);
                address.setText(R.string.delivery_address);
                break;
            case 5://Самовывоз
                deliveryType.setText(R.string._pickup);
                address.setText(R.string.address_shop);
                break;
            case 8://Добролап
                deliveryType.setText(R.string.delivery_shelter);
                address.setText(R.string.delivery_address);
                deliveryTimeContainer.setVisibility(View.GONE);
                break;
        }

        // An unpaid order gets a pay button that stays enabled only while isPaid() is false, a
        // pay-method chooser and a Google Pay button, and updatePayButtons picks which button is
        // visible. An order already paid cashless shows the regular button disabled and hides
        // Google Pay.
        if(!firstOrder.isPaidCashless) {
            firstOrderBtn.setEnabled(true);
            firstOrderBtn.setOnClickListener(v -> onFirstOrderPayClick(firstOrder, v));
            firstOrderBtn.setEnabled(firstOrder.isPaid() ? false : true);
            paymentContainer.setOnClickListener(v -> onFirstPayMethodClick(firstOrder, v));
            updatePayButtons(1);
            firstGooglePayButton.setOnClickListener(v -> onFirstGooglePayClick(firstOrder, v));
        }else{
            firstOrderBtn.setVisibility(View.VISIBLE);
            firstGooglePayButton.setVisibility(View.GONE);
            firstOrderBtn.setEnabled(false);
        }
        if (orderlist.size() > 1) {
            secondOrderContainer.setVisibility(View.VISIBLE);
            final Order secondOrder = orderlist.get(1);
            secondOrderNumber.setText(secondOrder.getId());
            deliveryAddressSecond.setText(secondOrder.getCartParam().getPickupPlace());
            deliveryTimeSecond.setText(secondOrder.getCartParam().getDeliveryRangeDate());
            secondOrderTitle.setText(secondOrder.getCartParam().getGoodsInfo());
            // The second order has only two label choices: code 1 shows courier, and any other
            // code shows pickup.
            deliveryTypeSecond.setText(secondOrder.getCartParam().getDeliveryType().equals(1)? R.string.delivery_courier : R.string._pickup);
            addressSecond.setText(secondOrder.getCartParam().getDeliveryType().equals(1)? R.string.delivery_address : R.string.address_shop);
            payTypeSecond.setText(payTypeToString(secondOrder.payType));
            if(!secondOrder.isPaidCashless) {
                secondOrderBtn.setEnabled(true);
                secondOrderBtn.setOnClickListener(v -> onSecondOrderPayClick(secondOrder, firstOrder, v));
                secondOrderBtn.setEnabled(secondOrder.isPaid() ? false : true);
                // The second order's chooser goes through PayMethodListener rather than a lambda.
                secondPaymentContainer.setOnClickListener(new PayMethodListener(this, secondOrder));
                updatePayButtons(2);
                secondGooglePayButton.setOnClickListener(v -> onSecondGooglePayClick(secondOrder, firstOrder, v));
            }else{
                secondOrderBtn.setVisibility(View.VISIBLE);
                secondGooglePayButton.setVisibility(View.GONE);
                secondOrderBtn.setEnabled(false);
            }
        }
    }

    /**
     * Returns true when every order is either paid cashless or marked paid, so an empty list also
     * gives true. Example: if the first order is paid cashless and the second has isPaid() false,
     * the result is false.
     */
    private boolean allOrdersPaid() {
        for (Order order : orderlist) {
            if (!order.isPaidCashless)
                if (!order.isPaid())
                    return false;
        }
        return true;
    }

    /**
     * Marks this order as the one being paid. For pay types other than cashless and Google Pay, it
     * also marks the order paid locally and disables the button before the request goes out.
     * Request code 1973 ties a Google Pay result back to the first order.
     */
    private void onFirstOrderPayClick(Order firstOrder, View v) {
        analyticsHelper.logSimpleEvent("CheckoutFinal_Next_Go");
        presenter.trackCheckoutGo(deliveryTypeToString(orderlist.get(0).deliveryType));
        firstOrder.currentPay = true;
        if (orderlist.size() > 1) {
            orderlist.get(1).currentPay = false;
        }
        if ((firstOrder.payType != CartParam.PayType.cashless) && (firstOrder.payType != CartParam.PayType.android)) {
            firstOrder.setPaid(true);
            firstOrderBtn.setEnabled(false);
        }
        presenter.startPayment(firstOrder.payType, firstOrder, 1973);
    }

    /**
     * Collects the order's pay types in variant order and preselects the last variant flagged
     * selected; the chooser opens only when there is more than one type. A positive choice writes
     * the new type into order.payType, which the pay click handlers later pass to startPayment.
     */
    private void onFirstPayMethodClick(Order order, View view) {
        this.analyticsHelper.logSimpleEvent("CheckoutFinal_PayMethod_Choose");
        List<PayTypeItem> payTypes = new ArrayList<>();
        for (int i = 0; i < order.payVariants.size(); i++) {
            payTypes.add(order.payVariants.get(i).getPayType());
            if (order.payVariants.get(i).isSelected()) {
                selectedPayIndex = i;
            }
        }
        if (payTypes.size() > 1) {
            ShopUiUtils.showPayTypeChooser(requireContext(), payTypes, selectedPayIndex, new ShopUiUtils.ChoiceListener() {
                @Override
                public void onPositiveChosen(int selected) {
                    resetPayVariants(order);
                    selectedPayIndex = selected;
                    PayTypeItem payTypeItem = payTypes.get(selected);
                    payType.setText(payTypeToString(payTypeItem.payType));
                    order.payType = payTypeItem.payType;
                    updatePayButtons(1);
                }

                @Override
                public void onNegativeChosen() {

                }
            });
        }
    }

    /**
     * Same flow as onFirstOrderPayClick but without the simple analytics event. The button stays
     * unclickable until onActivityResult restores it, so a second sheet cannot be opened while one
     * is showing.
     */
    private void onFirstGooglePayClick(final Order firstOrder, View v) {
        presenter.trackCheckoutGo(deliveryTypeToString(orderlist.get(0).deliveryType));
        firstGooglePayButton.setClickable(false);
        firstOrder.currentPay = true;
        if (orderlist.size() > 1) {
            orderlist.get(1).currentPay = false;
        }
        if ((firstOrder.payType != CartParam.PayType.cashless) && (firstOrder.payType != CartParam.PayType.android)) {
            firstOrder.setPaid(true);
            firstOrderBtn.setEnabled(false);
        }
        presenter.startPayment(firstOrder.payType, firstOrder, 1973);
    }

    /**
     * Mirror of the first-order handler for the second section: it uses request code 1974 and
     * clears the first order's currentPay.
     */
    private void onSecondOrderPayClick(Order secondOrder, Order firstOrder, View v) {
        presenter.trackCheckoutGo(deliveryTypeToString(orderlist.get(1).deliveryType));
        secondOrder.currentPay = true;
        firstOrder.currentPay = false;
        if ((secondOrder.payType != CartParam.PayType.cashless) && (secondOrder.payType != CartParam.PayType.android)) {
            secondOrder.setPaid(true);
            secondOrderBtn.setEnabled(false);
        }
        presenter.startPayment(secondOrder.payType, secondOrder, 1974);
    }

    private void onSecondGooglePayClick(Order secondOrder, Order firstOrder, View v) {
        presenter.trackCheckoutGo(deliveryTypeToString(orderlist.get(1).deliveryType));
        // Made clickable again in onActivityResult.
        secondGooglePayButton.setClickable(false);
        secondOrder.currentPay = true;
        firstOrder.currentPay = false;
        if ((secondOrder.payType != CartParam.PayType.cashless) && (secondOrder.payType != CartParam.PayType.android)) {
            secondOrder.setPaid(true);
            secondOrderBtn.setEnabled(false);
        }
        presenter.startPayment(secondOrder.payType, secondOrder, 1974);
    }

    /**
     * Wraps an already built fragment in a navigation screen, so every getFragment call returns
     * the same instance. args must hold orderList and may hold isOnline and isExpress, as read in
     * onCreate.
     */
    public static SupportAppScreen newInstance(Bundle args) {
        CheckoutPayFragment fragment = new CheckoutPayFragment();
        fragment.setArguments(args);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Returns the label for a pay type. Any enum value not listed gives an empty string, and a
     * null type throws NullPointerException from the switch.
     */
    final String payTypeToString(CartParam.PayType payType) {
        switch (payType) {
            case cash:
                return getString(R.string.cash_or_card);
            case cashCourier:
                return getString(R.string.cash_courier_dns);
            case cashlessCourier:
                return getString(R.string.cashless_courier_dns);
            case cashless:
                return getString(R.string.cashless_card);
            case android:
                return getString(R.string.google_pay);
        }
        return "";
    }

    /**
     * Position 1 handles the first order. Any other value handles the second order and does
     * nothing when there is only one order. A Google Pay type shows the Google Pay button and
     * hides the regular one; every other type does the reverse.
     */
    final void updatePayButtons(int position) {
        if (position == 1) {
            if (orderlist.get(0).payType.equals(CartParam.PayType.android)) {
                firstOrderBtn.setVisibility(View.GONE);
                firstGooglePayButton.setVisibility(View.VISIBLE);
            } else {
                firstOrderBtn.setVisibility(View.VISIBLE);
                firstGooglePayButton.setVisibility(View.GONE);
            }
        } else {
            if (orderlist.size() > 1) {
                if (orderlist.get(1).payType.equals(CartParam.PayType.android)) {
                    secondOrderBtn.setVisibility(View.GONE);
                    secondGooglePayButton.setVisibility(View.VISIBLE);
                } else {
                    secondOrderBtn.setVisibility(View.VISIBLE);
                    secondGooglePayButton.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void showProgress() {
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }

    /**
     * Called by the presenter, which passes the order id in the formUrl slot and the server's form
     * url as url. When the payment was not saved, nothing happens.
     */
    @Override
    public void onPaymentResult(boolean isPaymentSaved, CartParam.PayType payType, String formUrl, String url) {
        if (isPaymentSaved){
            // A saved Google Pay payment marks the order with the matching id as paid cashless and
            // rebinds the sections before the navigation below is chosen.
            if (payType.equals(CartParam.PayType.android)) {
                for (Order order : orderlist) {
                    if (order.getId().equals(formUrl)) {
                        order.isPaidCashless = true;
                        bindOrders();
                    }
                }
            }
            // The cash and android cases fall through: when url lacks the acsRedirect.do marker,
            // they continue into the courier branch. cashless always opens the web payment with
            // url.
            switch (payType) {
                case cash:
                    if (url.contains("acsRedirect.do")) {
                        openWebPayment(url);
                        break;
                    }
                case android:
                    if (url.contains("acsRedirect.do")) {
                        openWebPayment(url);
                        break;
                    }
                case cashCourier:
                case cashlessCourier:
                    // Navigation happens only once every order is paid. Online checkouts open the
                    // order details, with the route chosen by the current tab. Otherwise, a first
                    // order with delivery code 8 opens the shelter ticket, and any other code
                    // opens the ticket after marking all orders paid.
                    if (allOrdersPaid())
                        if (isOnline) {
                            if (mainNavigator.getCurrentTab() == MainNavigation.Tab.Orders) {
                                mainNavigator.openOrderFromHistory(formUrl); //формУРЛ значит что формУРЛ это номер заказа
                            } else if (mainNavigator.getCurrentTab() == MainNavigation.Tab.Cart) {
                                mainNavigator.showCart();
                                mainNavigator.openOrderDetail(formUrl);
                                bus.post(new ShowCatalogEvent());
                            } else {
                                mainNavigator.openOrderDetail(formUrl); //формУРЛ значит что формУРЛ это номер заказа
                            }
                        } else {
                            final int deliveryType = orderlist.get(0).getCartParam().getDeliveryType();
                            if (deliveryType == 8) {
                                openOrderResult();
                            } else {
                                openPaymentSuccess();
                            }
                        }
                    break;
                case cashless:
                    openWebPayment(url);
                    break;
            }
        }
    }

    private void openOrderResult() {
        Bundle args = new Bundle();
        args.putSerializable("orderList", (Serializable) orderlist);
        getRouter6().navigateTo(TicketDobrolapFragment.newScreen(args));
    }

    /**
     * Always consumes the back press. Online checkouts leave through the inner router; otherwise a
     * dialog warns that the order is unpaid, and only the positive button posts ShowCatalogEvent
     * and goes home.
     */
    @Override
    public boolean onBackPressed() {
        if (isOnline) {
            mainNavigator.getInnerRouter().exit();
        } else {
            ShopUiUtils.showAlertDialog(getContext(), getString(R.string.order_created_but_not_paid),
                    getString(R.string.order_created_but_not_paid_message),
                    "OK", getString(R.string.cancel), new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int index) {
                            bus.post(new ShowCatalogEvent());
                            mainNavigator.showHome();
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });
        }
        return true;
    }

    @Override
    public void updateOrderId(String from, String to) {
        for (Order order : orderlist) {
            if (order.getId().equals(from)) {
                order.setId(to);
            }
        }
    }

    public void openWebPayment(String html) {
        // html receives the url passed by the caller; the web screen also gets the whole order
        // list and isOnline.
        getRouter6().navigateTo(PaymentWebFragment.newScreen(orderlist, isOnline, html));
    }

    /**
     * Marks every order paid, then hands the list to the ticket screen under the orderList key.
     */
    public void openPaymentSuccess() {
        Bundle args = new Bundle();
        for (Order o : orderlist) {
            o.setPaid(true);
        }
        args.putSerializable("orderList", (Serializable) orderlist);
        getRouter6().navigateTo(TicketFragment.createScreen(args));
    }
}
