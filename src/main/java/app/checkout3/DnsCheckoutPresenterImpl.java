/*
 * Drives a checkout screen through chained repository requests whose callbacks update one shared
 * Checkout and the view. submitOrder loads checkout options, builds a fresh Checkout with the
 * first delivery range and a pay type, then starts the cart calculation and the bonus setup.
 * confirmOrder validates name and phone, sends the checkout, stores the returned orders and starts
 * confirmPhone, whose success leads through reloadAfterLogin and loadPaymentData to
 * buildPayVariants. Bus events replace the delivery range and the bonus, and resume reapplies the
 * bonus calculation and the pay type. Most methods dereference checkout, so submitOrder must have
 * succeeded first.
 */
package app.checkout3;

import android.text.TextUtils;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.DeliveryRangeEvent;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Interval;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.RetailRocket;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.UseBonus;
import com.zaldanix.lapy.models.User;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DnsCheckoutPresenterImpl extends BasePresenter<CheckoutView> implements CheckoutPresenter {
    private final AnalyticsManager analyticsManager;
    private final RecommendationRepository retailRocketTracker;
    /**
     * Replaced on each successful submitOrder response; resume reads its single order's delivery
     * ranges.
     */
    private NewOrderWrapper newOrderWrapper;
    /**
     * Null until submitOrder succeeds, then replaced by a new Checkout on every later success,
     * which drops any name, phone, bonus or pay type held by the old one.
     */
    private Checkout checkout;
    /**
     * Orders returned by the checkout request in confirmOrder; buildPayVariants iterates this
     * list.
     */
    List<Order> orders;

    /**
     * Set by the bus handler setUseBonus and cleared by resume once it restarts the cart
     * calculation, so each bonus change leads to one recalculation on the next resume.
     */
    boolean useBonusChanged = false;

    @Inject
    public DnsCheckoutPresenterImpl(ApiRepository repository, Bus bus, AnalyticsManager analyticsManager, RecommendationRepository retailRocketTracker) {
        // bus and repository are fields inherited from BasePresenter.
        this.bus = bus;
        this.repository = repository;
        this.analyticsManager = analyticsManager;
        this.retailRocketTracker = retailRocketTracker;
    }

    /**
     * Requests entry points and continues to loadPaymentData only when the response carries data;
     * reached from confirmPhone.
     */
    private void reloadAfterLogin() {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {
                        if (serverResponse != null) {
                            if (serverResponse.data != null) {
                                loadPaymentData();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {
                    }
                },
                repository.loadEntryPoints(), true, true
        );
    }

    private void loadCartCalc() {
        // Three states are passed on: null when no delivery variant is set, true for the parts
        // variant and false for any other.
        Boolean needForm = null;
        if (checkout.getDeliveryVariant() != null) {
            needForm = checkout.getDeliveryVariant().equals(Checkout.DeliveryVariant.parts);
        }

        // The request is built from the checkout as it is when this method runs: the delivery type
        // name, the store id or null without a store, needForm, and bonusToUse or null when no
        // UseBonus is set.
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {
                        if (serverResponse.data != null) {
                            getView().showDetails(
                                    serverResponse.data.cartCalc.getPriceDetails(),
                                    serverResponse.data.cartCalc.getCardDetails(),
                                    serverResponse.data.cartCalc.getTotalPrice(),
                                    serverResponse.data.cartCalc.getStamps_details());

                            checkout.setPhoneCallAvailable(serverResponse.data.cartCalc.getShouldShowCommunicationChoice());
                            // orderTotal is the calculated actual total plus bonusToUse, e.g.
                            // actual 900 with bonusToUse 100 gives 1000; the bonus-eligible price
                            // gets bonusToUse added the same way.
                            checkout.getUseBonus().orderTotal = serverResponse.data.cartCalc.getTotalPrice().getActual().intValue() + checkout.getUseBonus().bonusToUse.intValue();
                            checkout.getUseBonus().bonus_vulnerable_price = serverResponse.data.cartCalc.getBonus_vulnerable_price().intValue() + checkout.getUseBonus().bonusToUse.intValue();

                            // Only the card detail with id bonus_sub drives the bonus row, and
                            // only for a session user who has a card; its value goes in as the
                            // first argument.
                            for (DetailsItem detailsItem : serverResponse.data.cartCalc.getCardDetails()) {
                                if (detailsItem.getId().equals("bonus_sub")) {
                                    if (repository.session.getUser() != null && repository.session.getUser().getCard() != null) {
                                        getView().showBonus(
                                                detailsItem.getValue().intValue(),
                                                checkout.getUseBonus().tempBonus,
                                                checkout.getUseBonus().bonusAmount
                                        );
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {
                    }
                },
                repository.getDeliveryOptions(
                        checkout.getDeliveryType().name(),
                        checkout.getStore() != null ? checkout.getStore().getId() : null,
                        needForm,
                        checkout.getUseBonus() != null ? checkout.getUseBonus().bonusToUse : null
                ),
                true, true
        );
    }

    /**
     * Requests the categories tree and builds pay variants on any non-null response; the response
     * body itself is not read.
     */
    private void loadPaymentData() {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {
                        if (serverResponse != null) {
                            buildPayVariants();
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {
                    }
                },
                repository.getCategoriesTree(), true, true
        );
    }

    /**
     * Always installs a new UseBonus, replacing any earlier one. The card balance must be a plain
     * integer string, since Integer.parseInt throws NumberFormatException otherwise; the bonus row
     * is shown only for a user with a card.
     */
    private void initUseBonus() {
        User user = repository.session.getUser();
        UseBonus useBonus = new UseBonus();
        checkout.setUseBonus(useBonus);
        if (user != null && user.getCard() != null) {
            checkout.getUseBonus().bonusAmount = Integer.parseInt(user.getCard().getBalance());
            checkout.getUseBonus().tempBonus = user.getCard().getTemp_income();
            getView().setBonusRowVisible(true);
        } else {
            getView().setBonusRowVisible(false);
        }
    }

    /**
     * cashless is always offered and google_pay only when isBonusEnabled. A null pay type selects
     * no variant. orders must already be set by confirmOrder.
     */
    private void buildPayVariants(){
        List<PayVariant> payVariants = new ArrayList<>();
        List<PayTypeItem> payTypeItems = new ArrayList<>();
        PayTypeItem payTypeItem1 = new PayTypeItem();
        payTypeItem1.payTypeCart = Checkout.PayType.cashless;
        payTypeItem1.payType = CartParam.PayType.cashless;
        payTypeItem1.name = getView().getContext().getString(R.string.cashless_card);
        payTypeItems.add(payTypeItem1);
        if (isBonusEnabled()){
            PayTypeItem payTypeItem2 = new PayTypeItem();
            payTypeItem2.payTypeCart = Checkout.PayType.google_pay;
            payTypeItem2.payType = CartParam.PayType.android;
            payTypeItem2.name = getView().getContext().getString(R.string.google_pay);
            payTypeItems.add(payTypeItem2);
        }

        // Marks the variant whose cart pay type equals the checkout's; at most one can match
        // because the two items carry different types.
        for (PayTypeItem payTypeItem : payTypeItems){
            PayVariant payVariant = new PayVariant();
            payVariant.setPayType(payTypeItem);
            if (payTypeItem.payTypeCart.equals(checkout.getPayType())) {
                payVariant.setSelected(true);
            }

            payVariants.add(payVariant);
        }

        // Calling equals on the constant keeps a null pay type out of the first two branches.
        // google_pay and cashless both attach the variant list and show order history, differing
        // only in the order pay type; every other pay type, including null, cashless_courier and
        // cash_courier, marks the orders as cash, attaches no variants and shows the plain orders
        // list.
        if (Checkout.PayType.google_pay.equals(checkout.getPayType())) {
            for (Order order : orders) {
                order.payType = CartParam.PayType.android;
                // Each branch copies the checkout delivery range onto every order and sets dns
                // mode and the cart delivery type before the same three analytics calls.
                order.deliveryRange = checkout.getDeliveryRange();
                order.setDnsMode(true);
                order.getCartParam().setDeliveryType(1);
                order.payVariants = payVariants;
            }

            analyticsManager.reportOrderRevenue(orders);
            analyticsManager.logFacebookPurchase(orders);
            analyticsManager.logFirebasePurchase(orders);
            getView().showOrderHistory(orders);
        } else if (Checkout.PayType.cashless.equals(checkout.getPayType())) {
            for (Order order : orders) {
                order.payType = CartParam.PayType.cashless;
                order.deliveryRange = checkout.getDeliveryRange();
                order.setDnsMode(true);
                order.getCartParam().setDeliveryType(1);
                order.payVariants = payVariants;
            }

            analyticsManager.reportOrderRevenue(orders);
            analyticsManager.logFacebookPurchase(orders);
            analyticsManager.logFirebasePurchase(orders);
            getView().showOrderHistory(orders);
        } else {
            for (Order order : orders) {
                order.payType = CartParam.PayType.cash;
                order.deliveryRange = checkout.getDeliveryRange();
                order.setDnsMode(true);
                order.getCartParam().setDeliveryType(1);
            }

            analyticsManager.reportOrderRevenue(orders);
            analyticsManager.logFacebookPurchase(orders);
            analyticsManager.logFirebasePurchase(orders);
            getView().showOrders(orders);
        }
    }

    @Override
    public boolean isBonusEnabled() {
        return repository.cityCache.isGooglePayAvailable();
    }

    /**
     * Loads order history and calls reloadAfterLogin only when the response data reports success;
     * started from confirmOrder's success callback.
     */
    public void confirmPhone() {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapp>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapp> serverResponse) {
                        if (serverResponse != null) {
                            if (serverResponse.data != null) {
                                if (serverResponse.data.success) {
                                    reloadAfterLogin();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapp> serverResponse) {
                    }
                },
                repository.getOrderHistory(), true, true
        );
    }

    @Override
    public void showPresenterError(String error) {
        checkout.setPhone(error);
    }

    @Override
    public boolean hasDeliveryChoice() {
        return repository.session.getUser() != null;
    }

    @Override
    public UseBonus getBonus() {
        return checkout.getUseBonus();
    }

    @Override
    public void submitOrder() {
        // Requests checkout options and rebuilds the whole checkout state from the response.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {
                if (serverResponse != null) {
                    if (serverResponse.data != null) {
                        ResponseWrapper wrapper = serverResponse.data;
                        if (wrapper != null) {
                            newOrderWrapper = serverResponse.data.newOrderWrapper;
                            // Every new Checkout starts with courier delivery and sms
                            // communication.
                            checkout = new Checkout();
                            checkout.setDeliveryType(Checkout.DeliveryType.courier);
                            checkout.setCommunicationChoice(Checkout.CommunicationChoice.sms);
                            List<DeliveryRange> deliveryRanges = newOrderWrapper.getSingleOrder().getDeliveryRanges();
                            // The first delivery range and its first interval are the defaults, so
                            // both lists must be non-empty or get(0) throws. The display string
                            // joins the range title and interval title with a space, e.g. Tomorrow
                            // and 10:00-14:00 give Tomorrow 10:00-14:00.
                            DeliveryRange deliveryRange = deliveryRanges.get(0);
                            deliveryRange.setDeliveryIntervalIndex(((Interval) deliveryRange.getIntervals().get(0)).getDeliveryIntervalIndex());
                            deliveryRange.setDateString(deliveryRange.getTitle());
                            deliveryRange.setDateTimeString(deliveryRange.getTitle().concat(" ").concat(((Interval) deliveryRange.getIntervals().get(0)).getTitle()));
                            checkout.setDeliveryRange(deliveryRange);
                            getView().showDeliveryRanges(deliveryRange, deliveryRanges);
                            getView().showNewOrder(newOrderWrapper);
                            // loadCartCalc builds its request before initUseBonus installs the new
                            // UseBonus, so the bonus argument it sends comes from the fresh
                            // Checkout.
                            loadCartCalc();
                            initUseBonus();

                            //setting payment
                            switch (newOrderWrapper.getPayment()) {
                                case "googlepay":
                                    if (isBonusEnabled()) {
                                        setPayType(Checkout.PayType.google_pay);
                                    }
                                    break;
                                case "cashless":
                                    setPayType(Checkout.PayType.cashless);
                                    break;
                                case "cashlessCourier":
                                    if (!deliveryRange.isOnline()) {
                                        setPayType(Checkout.PayType.cashless_courier);
                                    }
                                    break;
                                case "cashCourier":
                                    if (!deliveryRange.isOnline()) {
                                        setPayType(Checkout.PayType.cash_courier);
                                    }
                                    break;
                            }

                            // Fallback when no pay type was set, e.g. cashCourier with an online
                            // range: google_pay is chosen when available, and if still none the
                            // view's payment selection is reset.
                            if (checkout.getPayType() == null) {
                                if (isBonusEnabled()) {
                                    setPayType(Checkout.PayType.google_pay);
                                }
                            }

                            if (checkout.getPayType() == null) {
                                getView().resetPayment();
                            }

                            getView().showGoods(newOrderWrapper);
                        }

                    }
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {
            }
        }, repository.getCheckoutOptions(), true, true);
    }

    @Subscribe
    public void onDeliveryTimeRangeSet(DeliveryRangeEvent event) {
        if (event.deliveryRange != null) {
            checkout.setDeliveryRange(event.deliveryRange);
        }
    }

    @Override
    public void resume() {
        super.resume();
        analyticsManager.trackCheckoutScreen();

        // The name row is shown when there is no user, or when the user has no first name.
        if (hasDeliveryChoice()) {
            getView().setPhone(repository.session.getUser().getPhone());
            if (TextUtils.isEmpty(repository.session.getUser().getFirstname())) getView().showNameRow();
        } else {
            getView().showNameRow();
        }

        // The flag is cleared right after loadCartCalc is started, so the next resume does not
        // recalculate again without a new bonus change.
        if (useBonusChanged) {
            loadCartCalc();
            useBonusChanged = false;
        }

        // Once a checkout exists, resume redisplays the ranges and overwrites the pay type:
        // google_pay when available, otherwise null with the payment selection reset, so a pay
        // type chosen earlier is not kept across a resume.
        if (checkout != null) {
            getView().showDeliveryRanges(checkout.getDeliveryRange(), newOrderWrapper.getSingleOrder().getDeliveryRanges());
            if (isBonusEnabled()){
                setPayType(Checkout.PayType.google_pay);
            } else {
                setPayType(null);
            }

            if (checkout.getPayType() == null) {
                getView().resetPayment();
            }
        }
    }

    @Subscribe
    public void setUseBonus(UseBonus useBonus) {
        this.checkout.setUseBonus(useBonus);
        useBonusChanged = true;
    }

    @Override
    public void setPayType(Checkout.PayType payType) {
        checkout.setPayType(payType);
        getView().showPayType(payType);
    }

    @Override
    public Checkout getCheckout() {
        return this.checkout;
    }

    @Override
    public void applyPromoCode(String promoCode) {
        checkout.setComment(promoCode);
    }

    @Override
    public void confirmOrder() {
        if (repository.session.getUser() != null) {
            if (!TextUtils.isEmpty(repository.session.getUser().getFirstname())) {
                checkout.setName(repository.session.getUser().getFirstname());
            }
            checkout.setPhone(repository.session.getUser().getPhone());
        }

        if (TextUtils.isEmpty(checkout.getName())) {
            getView().showNameDialog();
        } else if (TextUtils.isEmpty(checkout.getPhone())) {
            getView().showPhoneInvalid();
        } else {
            subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                        @Override
                        public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {
                            // confirmPhone is started before orders is assigned; the chain it
                            // begins ends in buildPayVariants, which reads orders.
                            confirmPhone();
                            orders = serverResponse.data.cartOrderList;

                            List<RetailRocket> retailRockets = new ArrayList<>();
                            // One tracker record per goods item across all orders, tagged with its
                            // order id; e.g. two orders with 3 and 1 items give 4 records. Product
                            // ids must be numeric strings or Long.parseLong throws.
                            for (Order o : orders) {
                                for (GoodsItem goodsItem : o.getCartParam().getGoods()) {
                                    RetailRocket retailRocket = new RetailRocket();
                                    retailRocket.price = goodsItem.getProduct().getPrice().getActual();
                                    retailRocket.productId = Long.parseLong(goodsItem.getProduct().getId());
                                    retailRocket.quantity = goodsItem.getQty();
                                    retailRocket.transaction = o.getId();

                                    retailRockets.add(retailRocket);
                                }
                            }

                            retailRocketTracker.sendOrderEvents(retailRockets);
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {
                        }
                    },
                    repository.checkout(checkout), true, true
            );
        }
    }
}
