/*
 * Runs the checkout screen: one shared Checkout object is filled in step by step from view calls
 * and from Otto bus events, then sent by submitOrder. showCheckoutForm loads the NewOrderWrapper
 * from app config. Most view-facing methods dereference that wrapper, so it has to arrive before
 * them; setStoreAndVariant is the only one that checks for it. Choosing a delivery type, address,
 * shelter or store leads to a proceedWith* method, which resets the step and bonus state, redraws
 * the view and asks the server to recalculate prices. The step field lets resume re-enter the flow
 * after the screen comes back, and submitOrder maps the returned orders for recommendations,
 * analytics and the result screen.
 */
package app.checkout.order;

import android.text.TextUtils;

import com.zaldanix.lapy.bus.events.DeliveryRangeEvent;
import com.zaldanix.lapy.bus.events.LoadShopsEvent;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.Checkout.CommunicationChoice;
import com.zaldanix.lapy.models.Checkout.DeliveryType;
import com.zaldanix.lapy.models.Checkout.DeliveryVariant;
import com.zaldanix.lapy.models.Checkout.PayType;
import com.zaldanix.lapy.models.CheckoutDeliveryWrapper;
import com.zaldanix.lapy.models.CheckoutStoreWrapper;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.RetailRocket;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.Shelter;
import com.zaldanix.lapy.models.UseBonus;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;
import app.data.ApiRepository;
import app.ui.common.RecommendationRepository;
import app.mvp.BasePresenter;
import app.ui.common.LocationTracker;
import app.ui.common.AnalyticsManager;

import rx.Subscriber;

public class NewOrderPresenter extends BasePresenter<OrderCreateView> implements OrderCreatePresenter {
    /**
     * The single Checkout that every handler mutates and that submitOrder sends; getCheckout
     * returns this same instance, so changes made by callers go into the order too.
     */
    private final Checkout checkout = new Checkout();
    private final RecommendationRepository recommendationRepository;
    private final LocationTracker locationTracker;
    private final AnalyticsManager analyticsManager;
    /**
     * Contact details typed by a guest through submitAddress; submitOrder reads them only when no
     * user is signed in.
     */
    private String name;
    private String phone;
    private String email;
    /**
     * Boxed so that null means "not answered", which leaves the checkout's own value untouched in
     * submitOrder.
     */
    private Boolean dorsalinAgreed;
    /**
     * The last city passed to selectCity; resume compares its id with the session city to decide
     * whether to reload.
     */
    private City selectedCity;
    /**
     * Set by selectCity when the session city really changes, and cleared only after
     * showCheckoutForm gets data, so a failed load makes resume try again.
     */
    private boolean cityChanged = false;
    /**
     * Null until the first step is set; resume acts only on three (re-enter the chosen delivery
     * path) and four (reprice only).
     */
    private CheckoutStep step;
    /**
     * Null until showCheckoutForm succeeds or setAddressAndVariant supplies one;
     * resetCheckoutState, updateAddressView and selectDeliveryType dereference it without a check.
     */
    private NewOrderWrapper orderWrapper;

    @Inject public NewOrderPresenter(ApiRepository repository, Bus bus,
            RecommendationRepository recommendationRepository, LocationTracker locationTracker,
            AnalyticsManager analyticsManager) {
        this.repository = repository;
        this.recommendationRepository = recommendationRepository;
        this.locationTracker = locationTracker;
        this.analyticsManager = analyticsManager;
        this.bus = bus;
    }

    /**
     * Maps a delivery type to its analytics value; any type not listed yields an empty string, and
     * a null type throws NullPointerException because the switch runs on an enum.
     */
    private String deliveryTypeToParam(DeliveryType deliveryType) {
        switch (deliveryType) {

            case dobrolap:
                return "to_shelter";
            case courier:
                return "courier";
            case pickup:
                return "pickup";
        }
        return "";
    }

    /**
     * cashless and google_pay count as "online" and every other pay type as "ondelivery"; callers
     * must filter out null first, as submitOrder does.
     */
    private String paymentTypeToParam(PayType payType) {
        switch (payType) {
            case cashless:
            case google_pay:
                return "online";
            default:
                return "ondelivery";
        }
    }

    /**
     * Builds one event map with fixed screen fields plus the action; a null payment or delivery
     * type omits that key instead of storing null.
     */
    private void trackCheckoutAction(String step, String paymentType, String deliveryType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "checkout");
        params.put("screen_name", "Оформить заказ");
        params.put("screen_classname", "NewOrderCreateFragment");
        params.put("action", step);
        if (paymentType != null) params.put("payment_type", paymentType);
        if (deliveryType != null) params.put("delivery_type", deliveryType);
        analyticsManager.trackDorsalinEvent(params, "checkout_action");
    }

    /**
     * While the tracker is in fallback mode the coordinates 0,0 are sent instead of the tracker's
     * own position.
     */
    private LatLng getUserLocation() {
        return locationTracker.fallbackActive
                ? new LatLng(0, 0)
                : locationTracker.getLatLng();
    }

    /**
     * Asks the server to price the cart for the current delivery type, store, split mode and bonus
     * amount, then pushes the price blocks to the view and updates the bonus figures. The delivery
     * type must be set, because its name() is read before the request is built.
     */
    private void loadCartCalc() {
        // null when no delivery variant has been chosen yet
        Boolean isParts = checkout.getDeliveryVariant() != null
                ? Boolean.valueOf(checkout.getDeliveryVariant().equals(DeliveryVariant.parts)) : null;
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> item) {
                // With no data in the response, neither the view nor the bonus state changes.
                if (item.data != null) {
                    getView().showPriceDetails(item.data.cartCalc.getPriceDetails(),
                            item.data.cartCalc.getCardDetails(),
                            item.data.cartCalc.getTotalPrice(),
                            item.data.cartCalc.getStamps_details());
                    checkout.setPhoneCallAvailable(
                            item.data.cartCalc.getShouldShowCommunicationChoice());
                    // The bonus being spent is added back to the server total. For example, an
                    // actual total of 900 with bonusToUse 100 gives orderTotal 1000;
                    // bonus_vulnerable_price is adjusted the same way.
                    checkout.getUseBonus().orderTotal = item.data.cartCalc.getTotalPrice().getActual().intValue() + checkout.getUseBonus().bonusToUse.intValue();
                    checkout.getUseBonus().bonus_vulnerable_price = item.data.cartCalc.getBonus_vulnerable_price().intValue() + checkout.getUseBonus().bonusToUse.intValue();
                    // Only details with id "bonus_sub" update the bonus stage, and only for a
                    // signed-in user who has a card; each matching entry triggers one update.
                    for (DetailsItem detailsItem : item.data.cartCalc.getCardDetails()) {
                        if (detailsItem.getId().equals("bonus_sub")) {
                            if (repository.session.getUser() != null
                                    && repository.session.getUser().getCard() != null) {
                                getView().updateBonusStage(detailsItem.getValue().intValue(),
                                        checkout.getUseBonus().tempBonus,
                                        checkout.getUseBonus().bonusAmount);
                            }
                        }
                    }
                }
            }

            // Failures are dropped here, so the previously shown prices stay on screen.
            @Override public void onError(String message) {

            }

            @Override public void onCompleted(ServerResponse<ResponseWrapper> item) {

            }
        }, repository.getDeliveryOptions(checkout.getDeliveryType().name(),
                checkout.getStore() != null ? checkout.getStore().getId() : null,
                isParts,
                checkout.getUseBonus() != null ? checkout.getUseBonus().bonusToUse : null), true, true);
    }

    /**
     * Fetches the delivery price for the current address and shows the range picker. The cart is
     * repriced only when the response carries a dostavista block.
     */
    private void loadDostavistaCalc() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> item) {
                if (item.data != null && item.data.dostavista != null) {
                    DeliveryRange deliveryRange = checkout.getDeliveryRange();
                    // When no range has been chosen, the first range of the single order is used
                    // with its first interval and its title as the date string. This range is
                    // shown but not stored in checkout, and it needs at least one range and one
                    // interval or get(0) throws IndexOutOfBoundsException.
                    if (deliveryRange == null) {
                        deliveryRange = orderWrapper.getSingleOrder()
                                .getDeliveryRanges()
                                .get(0);
                        deliveryRange.setDeliveryIntervalIndex(
                                deliveryRange.getIntervals().get(0).getDeliveryIntervalIndex());
                        deliveryRange.setDateString(deliveryRange.getTitle());
                    }
                    // When the service is unavailable the view gets null in place of the
                    // dostavista block.
                    if (item.data.dostavista.getAvailable()) {
                        getView().showDostavistaRange(deliveryRange, orderWrapper,
                                item.data.dostavista);
                    } else {
                        getView().showDostavistaRange(deliveryRange, orderWrapper, null);
                    }
                    // Called after the range is shown, so pricing follows the range display for
                    // the single variant.
                    loadCartCalc();
                }
            }

            @Override public void onError(String message) {

            }

            @Override public void onCompleted(ServerResponse<ResponseWrapper> item) {

            }
        }, repository.getDeliveryPrice(checkout.getAddress()), true, true);
    }

    /**
     * Returns the step to one, redraws the delivery options from orderWrapper and replaces
     * UseBonus with a new instance. Any bonus chosen earlier is therefore dropped, and
     * proceedWith* callers finish with step at one.
     */
    public void resetCheckoutState() {
        step = CheckoutStep.one;
        getView().showDobrolapOptions(checkout.getDeliveryType(),
                orderWrapper.getCourier().getAvailable(), orderWrapper.getPickup().getAvailable(),
                orderWrapper.getDobrolap(), orderWrapper.getPickup().getPvz());
        UseBonus useBonus = new UseBonus();
        checkout.setUseBonus(useBonus);
    }

    /**
     * The flag comes from shouldShowCommunicationChoice, which loadCartCalc copies into checkout.
     */
    public void updateCommunicationChoice() {
        if (checkout.isPhoneCallAvailable()) {
            getView().showCommunication(checkout.getCommunicationChoice(), true);
        } else {
            getView().showCommunication(checkout.getCommunicationChoice(), false);
        }
    }

    /**
     * resetCheckoutState runs twice here, once directly and once inside updateAddressView. The
     * single variant defers pricing to loadDostavistaCalc; other variants price at once and show
     * both ranges.
     */
    public void proceedWithDelivery() {
        resetCheckoutState();
        updateAddressView();
        if (checkout.getDeliveryVariant() == DeliveryVariant.single) {
            loadDostavistaCalc();
        } else {
            loadCartCalc();
            getView().showOrderSummary(orderWrapper, checkout.getDeliveryRange(),
                    checkout.getGetSecondDeliveryRange());
        }
    }

    /**
     * Pricing for a shelter uses the delivery type that is already set, with no store id.
     */
    public void proceedWithShelter() {
        resetCheckoutState();
        updateAddressView();
        getView().showShelter(checkout.getShelter());
        loadCartCalc();
    }

    /**
     * With proceedWithPayment true the flow moves straight on to the bonus and payment step.
     */
    @Override
    public void applyDeliveryRange(DeliveryRange deliveryRange, boolean proceedWithPayment) {
        checkout.setDeliveryRange(deliveryRange);
        if (proceedWithPayment) onCreateOrderClick();
    }

    /**
     * single opens the store checkout without parts and parts opens it with parts; split or no
     * variant shows only the store summary. No pricing happens here, which is why resume calls
     * loadCartCalc after this method.
     */
    public void proceedWithStore() {
        resetCheckoutState();
        updateAddressView();
        if (checkout.getDeliveryVariant() == DeliveryVariant.single) {
            getView().showStoreCheckout(checkout.getStore(), false);
        } else if (checkout.getDeliveryVariant() == DeliveryVariant.parts) {
            getView().showStoreCheckout(checkout.getStore(), true);
        } else {
            getView().showStoreSummary(checkout.getStore());
        }
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        if (checkout.getPayType() != null) {
            getView().showPaymentOptions(checkout.getPayType(), checkout.getDeliveryType());
        }
    }

    /**
     * Resets the step and bonus before drawing the address block, so any address display also
     * drops the chosen bonus.
     */
    public void updateAddressView() {
        resetCheckoutState();
        getView().showAddress(checkout.getAddress(), checkout.getStore(), checkout.getDeliveryType(),
                checkout.getShelter(), orderWrapper.getPickup().getPvz());
    }

    /**
     * Clears the cached sorted shops, then reloads them sorted by the user's location.
     * LoadShopsEvent is posted on completion and on error, so listeners hear back either way.
     */
    @Override
    public void reloadCheckout() {
        repository.session.getCity();
        repository.cityCache.setSortShops(null);
        compositeSubscription.add(repository.getSortedStores(null, null, getUserLocation().latitude,
                getUserLocation().longitude)
                .subscribe(new Subscriber<ServerResponse<ResponseWrapper>>() {
                    @Override public void onCompleted() {
                        bus.post(new LoadShopsEvent());
                    }

                    @Override public void onError(Throwable e) {
                        bus.post(new LoadShopsEvent());
                    }

                    @Override
                    public void onNext(ServerResponse<ResponseWrapper> productsServerResponse) {
                        repository.cityCache.setSortShops(productsServerResponse.data.sortShops);
                    }
                }));
    }

    /**
     * Stores the first range only, with no repricing and no step change.
     */
    @Override public void selectDeliveryRange(DeliveryRange deliveryTimeRange) {
        checkout.setDeliveryRange(deliveryTimeRange);
    }

    /**
     * Moves to step four. A user with a card gets the bonus stage built from the card balance,
     * which Integer.parseInt requires to be a plain integer string; without a card the delivery
     * and payment options are redrawn instead.
     */
    @Override public void onCreateOrderClick() {
        step = CheckoutStep.four;
        User user = repository.session.getUser();
        if (user != null && user.getCard() != null) {
            checkout.getUseBonus().bonusAmount = Integer.parseInt(user.getCard().getBalance());
            checkout.getUseBonus().tempBonus = user.getCard().getTemp_income();
            getView().addBonusStage(Integer.parseInt(user.getCard().getBalance()),
                    checkout.getUseBonus().bonusToUse, checkout.getUseBonus().tempBonus);
        } else {
            clearErrors();
        }
    }

    /**
     * Clears shelter, address and pay type first, so a pay type is set again only when the saved
     * payment string matches. When the order can be split, or the type is pickup or not listed,
     * only the address view is shown.
     */
    @Override public void selectDeliveryType(DeliveryType variant) {
        checkout.setDeliveryType(variant);
        checkout.setShelter(null);
        checkout.setAddress(null);
        checkout.setPayType(null);
        if (!orderWrapper.getCanSplitOrder()) {
            switch (variant) {
                case pickup:
                    updateAddressView();
                    break;
                case courier:
                    // With a saved courier address, a single-variant wrapper is built and passed
                    // to the bus handler directly, so the state matches what a bus event would
                    // produce.
                    if (orderWrapper.getCourier().getAddress() != null) {
                        CheckoutDeliveryWrapper deliveryWrapper = new CheckoutDeliveryWrapper();
                        deliveryWrapper.setOrderWrapper(orderWrapper);
                        deliveryWrapper.setAddress(orderWrapper.getCourier().getAddress());
                        deliveryWrapper.setDeliveryVariant(
                                CheckoutDeliveryWrapper.DeliveryVariant.single);
                        setAddressAndVariant(deliveryWrapper);
                        // Switching on a null payment string throws NullPointerException.
                        // "googlepay" sets google_pay only when it is available in the city, and
                        // any string not listed leaves the pay type null.
                        switch (orderWrapper.getCourier().getPayment()) {
                            case "googlepay":
                                if (isPaymentAvailable()) {
                                    checkout.setPayType(PayType.google_pay);
                                }
                                break;
                            case "cash":
                                checkout.setPayType(PayType.cash);
                                break;
                            case "cashless":
                                checkout.setPayType(PayType.cashless);
                                break;
                            case "cashCourier":
                                checkout.setPayType(
                                        PayType.cash_courier);
                                break;
                            case "cashlessCourier":
                                checkout.setPayType(PayType.cashless_courier);
                                break;
                        }
                        proceedWithDelivery();
                    } else {
                        updateAddressView();
                    }
                    break;
                case dobrolap:
                    // A saved shelter follows the same path as a saved courier address: the
                    // shelter is set, the pay type is mapped and the shelter checkout opens.
                    if (orderWrapper.getDobrolap().getShelter() != null) {
                        setShelter(orderWrapper.getDobrolap().getShelter());
                        switch (orderWrapper.getDobrolap().getPayment()) {
                            case "googlepay":
                                if (isPaymentAvailable()) {
                                    checkout.setPayType(PayType.google_pay);
                                }
                                break;
                            case "cash":
                                checkout.setPayType(PayType.cash);
                                break;
                            case "cashless":
                                checkout.setPayType(PayType.cashless);
                                break;
                            case "cashCourier":
                                checkout.setPayType(
                                        PayType.cash_courier);
                                break;
                            case "cashlessCourier":
                                checkout.setPayType(PayType.cashless_courier);
                                break;
                        }
                        proceedWithShelter();
                    } else {
                        updateAddressView();
                    }
                    break;
            }
        } else {
            updateAddressView();
        }
    }

    /**
     * Only stores the values; nothing is checked until submitOrder.
     */
    @Override
    public void submitAddress(String name, String phone, String email, Boolean dorsalinAgreed) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.dorsalinAgreed = dorsalinAgreed;
    }

    /**
     * On success the fetched wrapper replaces orderWrapper, the checkout state is reset and
     * cityChanged is cleared. On an error or empty data the old wrapper stays and cityChanged
     * keeps its value.
     */
    @Override public void showCheckoutForm() {
        getView().showWaiting();
        step = CheckoutStep.one;
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> productsServerResponse) {
                if (productsServerResponse.data != null) {
                    orderWrapper = productsServerResponse.data.newOrderWrapper;
                    resetCheckoutState();
                    cityChanged = false;
                }
            }

            @Override public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> productsServerResponse) {

            }
        }, repository.getAppConfig(), true, true);
    }

    /**
     * Signed-in users get shop addresses for the session city. Guests get a copy of the session's
     * saved address list instead.
     */
    @Override public void refreshOrderData() {
        if (repository.session.getUser() != null) {
            City city = repository.session.getCity();
            // Cleared first so readers see null until the shop list arrives.
            repository.cityCache.setAddresses(null);
            compositeSubscription.add(repository.getShopList(city.getId())
                    .subscribe(new Subscriber<ServerResponse<ResponseWrapper>>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ServerResponse<ResponseWrapper> productsServerResponse) {
                            repository.cityCache.setAddresses(productsServerResponse.data.addresses);
                        }
                    }));
        } else {
            // Wrapped in a new list, so later edits to the cached list do not reach the session's
            // list.
            repository.cityCache.setAddresses(new ArrayList<>(repository.session.getAddresses()));
        }
    }

    /**
     * Ids are compared with equals. For example, with session city 5, selecting 7 saves it and
     * sets cityChanged, while selecting 5 saves nothing; either way selectedCity is recorded for
     * resume.
     */
    @Override public void selectCity(City city) {
        if (!repository.session.getCity().getId().equals(city.getId())) {
            repository.session.saveCity(city);
            cityChanged = true;
        }
        selectedCity = city;
    }

    @Override public void setComment(String text) {
        checkout.setSecondComment(text);
    }

    @Override public boolean isPaymentAvailable() {
        return repository.cityCache.isGooglePayAvailable();
    }

    /**
     * Redraws the delivery options and reapplies the current pay type. With none chosen,
     * google_pay is picked only when available; otherwise nothing is selected.
     */
    @Override public void clearErrors() {
        getView().showDeliveryOptions(checkout.getDeliveryType());
        if (checkout.getPayType() != null) {
            selectPayment(checkout.getPayType(), checkout.getDeliveryType());
        } else {
            if (isPaymentAvailable()) {
                selectPayment(PayType.google_pay, checkout.getDeliveryType());
            }
        }
    }

    /**
     * Holds the second range, which proceedWithDelivery shows next to the first one for non-single
     * variants.
     */
    @Override public void updateRangeOption(DeliveryRange interval, boolean proceedWithPayment) {
        checkout.setGetSecondDeliveryRange(interval);
        if (proceedWithPayment) onCreateOrderClick();
    }

    @Override public void showError(String message) {
        checkout.setPhone(message);
    }

    /**
     * True only for a signed-in user; resume uses it as the guard before reading that user's phone
     * and name.
     */
    @Override public boolean isDeliveryAvailable() {
        return repository.session.getUser() != null;
    }

    @Override public UseBonus currentBonus() {
        return checkout.getUseBonus();
    }

    /**
     * Also refreshes the communication choice, whose visibility comes from the last cart
     * calculation.
     */
    @Override public void selectPayment(PayType payType, DeliveryType deliveryType) {
        checkout.setPayType(payType);
        getView().showPaymentOptions(payType, deliveryType);
        updateCommunicationChoice();
    }

    @Override public void setBonusEnabled(boolean isEnabled) {
        if (isEnabled) {
            checkout.setDostavista(DeliveryType.dostavista);
            loadCartCalc();
        } else {
            checkout.setDostavista(DeliveryType.courier);
            loadCartCalc();
        }
    }

    @Override public NewOrderWrapper buildNewOrder() {
        return orderWrapper;
    }

    /**
     * Sets step three before dispatching, even for unknown types. Type 1 and type 2 both store the
     * first range, type 3 stores the second, and none of them moves on to payment.
     */
    @Subscribe public void onDeliveryTimeRangeSet(DeliveryRangeEvent event) {
        step = CheckoutStep.three;
        switch (event.type) {
            case 1:
                applyDeliveryRange(event.deliveryRange, false);
                break;
            case 2:
                selectDeliveryRange(event.deliveryRange);
                break;
            case 3:
                updateRangeOption(event.deliveryRange, false);
                break;
            default:
                break;
        }
    }

    /**
     * A signed-in user's phone is filled in, and the name row appears only when the first name is
     * empty.
     */
    @Override public void resume() {
        super.resume();
        if (isDeliveryAvailable()) {
            getView().setPhone(repository.session.getUser().getPhone());
            if (TextUtils.isEmpty(repository.session.getUser().getFirstname())) {
                getView().showNameRow();
            }
        }

        if (cityChanged) {
            showCheckoutForm();
            reloadCheckout();
        }
        // Catches a session city that differs from the last selected one. Both checks can fire in
        // one resume, which runs the reload twice.
        if (selectedCity != null && !selectedCity.getId().equals(repository.session.getCity().getId())) {
            showCheckoutForm();
            reloadCheckout();
        }
        getView().showCityName(repository.session.getCity().getTitle());
        // At step three the flow is re-entered through a store first, then an address, then a
        // shelter; at step four the cart is only repriced.
        if (step != null) {
            switch (step) {
                case three:
                    if (checkout.getStore() != null) {
                        proceedWithStore();
                        loadCartCalc();
                    } else if (checkout.getAddress() != null) {
                        proceedWithDelivery();
                    } else if (checkout.getShelter() != null) {
                        proceedWithShelter();
                    }
                    break;
                case four:
                    loadCartCalc();
                    break;
                default:
                    break;
            }
        }
    }

    @Override public void showMessage(String message) {
        checkout.setAltPhone(message);
    }

    /**
     * split maps to split and every other wrapper variant, parts included, maps to single.
     * bonusToUse is zeroed so the next pricing starts without a bonus.
     */
    @Subscribe public void setAddressAndVariant(CheckoutDeliveryWrapper deliveryWrapper) {
        orderWrapper = deliveryWrapper.getOrderWrapper();
        checkout.setAddress(deliveryWrapper.getAddress());
        checkout.setDeliveryVariant(deliveryWrapper.getDeliveryVariant()
                == CheckoutDeliveryWrapper.DeliveryVariant.split ? DeliveryVariant.split
                : DeliveryVariant.single);
        if (checkout.getUseBonus() != null) {
            checkout.getUseBonus().bonusToUse = 0;
        }
        step = CheckoutStep.three;
    }

    @Subscribe public void setShelter(Shelter shelter) {
        checkout.setShelter(shelter);
        step = CheckoutStep.three;
    }

    /**
     * Ignored until orderWrapper is loaded. Unlike selectDeliveryType, the pay type is not cleared
     * first, so an unknown payment string, or "googlepay" when unavailable, keeps the previous
     * choice.
     */
    @Subscribe public void setStoreAndVariant(CheckoutStoreWrapper storeWrapper) {
        if (orderWrapper == null) return;
        checkout.setStore(storeWrapper.getStoreCheckout());
        if (storeWrapper.getDeliveryVariant() == CheckoutStoreWrapper.DeliveryVariant.split) {
            checkout.setDeliveryVariant(DeliveryVariant.split);
        } else if (storeWrapper.getDeliveryVariant() == CheckoutStoreWrapper.DeliveryVariant.parts) {
            checkout.setDeliveryVariant(DeliveryVariant.parts);
        } else {
            checkout.setDeliveryVariant(DeliveryVariant.single);
        }

        switch (orderWrapper.getPickup().getPayment()) {
            case "googlepay":
                if (isPaymentAvailable()) {
                    checkout.setPayType(PayType.google_pay);
                }
                break;
            case "cash":
                checkout.setPayType(PayType.cash);
                break;
            case "cashless":
                checkout.setPayType(PayType.cashless);
                break;
            case "cashCourier":
                checkout.setPayType(
                        PayType.cash_courier);
                break;
            case "cashlessCourier":
                checkout.setPayType(PayType.cashless_courier);
                break;
        }
        if (checkout.getUseBonus() != null) {
            checkout.getUseBonus().bonusToUse = 0;
        }
        step = CheckoutStep.three;
    }

    /**
     * Replaces the whole bonus object; the next loadCartCalc sends its bonusToUse.
     */
    @Subscribe public void setUseBonus(UseBonus useBonus) {
        checkout.setUseBonus(useBonus);
    }

    @Override public Checkout getCheckout() {
        return checkout;
    }

    @Override public void openUrl(String url) {
        checkout.setComment(url);
    }

    @Override public boolean hasValidForm() {
        return ShopUiUtils.isNullOrEmpty(repository.cityCache.getAddresses());
    }

    /**
     * A signed-in user's first name and phone overwrite the checkout values. For a guest only
     * non-empty fields are copied, so earlier values stay. An empty name or phone stops here
     * before any analytics or request.
     */
    @Override public void submitOrder() {
        if (repository.session.getUser() != null) {
            if (!TextUtils.isEmpty(repository.session.getUser().getFirstname())) {
                checkout.setName(repository.session.getUser().getFirstname());
            }
            checkout.setPhone(repository.session.getUser().getPhone());
        } else {
            if (!TextUtils.isEmpty(name)) {
                checkout.setName(name);
            }
            if (!TextUtils.isEmpty(phone)) {
                checkout.setPhone(phone);
            }
            if (!TextUtils.isEmpty(email)) {
                checkout.setEmail(email);
            }
            if (dorsalinAgreed!=null) {
                checkout.setDorsalin_agreed(dorsalinAgreed);
            }
        }
        checkout.setAFId(analyticsManager.getAppsFlyerUid());
        if (TextUtils.isEmpty(checkout.getName())) {
            getView().showLoading();
        } else if (TextUtils.isEmpty(checkout.getPhone())) {
            getView().showPhoneInvalid();
        } else {
            // Tracked before the request is sent, so it is logged even if the order fails.
            trackCheckoutAction("to_ending_order_click",
                    checkout.getPayType() != null ? paymentTypeToParam(checkout.getPayType()) : null,
                    deliveryTypeToParam(checkout.getDeliveryType()));
            subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapper> productsServerResponse) {
                    List<Order> orders = productsServerResponse.data.cartOrderList;

                    List<RetailRocket> rocket = new ArrayList<>();
                    // Each goods line of each returned order yields one record. Long.parseLong
                    // requires every product id to be numeric.
                    for (Order order : orders) {
                        for (GoodsItem goodsItem : order.getCartParam().getGoods()) {
                            RetailRocket retailRocket = new RetailRocket();
                            retailRocket.price = goodsItem.getProduct().getPrice().getActual();
                            retailRocket.productId = Long.parseLong(goodsItem.getProduct().getId());
                            retailRocket.quantity = goodsItem.getQty();
                            retailRocket.transaction = order.getId();
                            rocket.add(retailRocket);
                        }
                    }
                    recommendationRepository.sendOrderEvents(rocket);
                    boolean firstPurchase = false;
                    for (Order o : orders) {
                        // A null pay type, and pay types not listed, leave o.payType unchanged.
                        if (checkout.getPayType() != null) switch (checkout.getPayType()) {
                            case cashless:
                                o.payType = CartParam.PayType.cashless;
                                break;
                            case google_pay:
                                o.payType = CartParam.PayType.android;
                                break;
                            case cash:
                                o.payType = CartParam.PayType.cash;
                                break;
                            case cash_courier:
                                o.payType = CartParam.PayType.cashCourier;
                                break;
                            case cashless_courier:
                                o.payType = CartParam.PayType.cashlessCourier;
                                break;
                        }
                        // Rebuilt for each order from the delivery type; only the variant whose
                        // payTypeCart equals the current pay type is marked selected, so a null
                        // pay type selects none.
                        List<PayTypeItem> payTypes =
                                ShopUiUtils.getPayTypesForDelivery(checkout.getDeliveryType(),
                                        getView().getContext(),
                                        repository.cityCache.isGooglePayAvailable());

                        List<PayVariant> payVariants = new ArrayList<>();

                        for (PayTypeItem payType : payTypes) {
                            PayVariant variant = new PayVariant();
                            variant.setPayType(payType);
                            if (payType.payTypeCart.equals(checkout.getPayType())) {
                                variant.setSelected(true);
                            }
                            payVariants.add(variant);
                        }
                        o.payVariants = payVariants;

                        // Every order gets the same range. A shelter takes precedence over a
                        // store, and anything else is marked as courier with code 1.
                        o.deliveryRange = checkout.getDeliveryRange();
                        if (checkout.getShelter() != null) {
                            o.getCartParam().setDeliveryType(8);
                            o.deliveryType = DeliveryType.dobrolap;
                        } else if (checkout.getStore() != null) {
                            o.getCartParam().setDeliveryType(5);
                            o.deliveryType = DeliveryType.pickup;
                        } else {
                            o.getCartParam().setDeliveryType(1);
                            o.deliveryType = DeliveryType.courier;
                        }


                        // One order flagged first is enough to log the whole list as a first
                        // purchase.
                        if (o.getFirst()) {
                            firstPurchase = true;
                        }
                    }
                    analyticsManager.reportOrderRevenue(orders);

                    analyticsManager.logFacebookPurchase(orders);

                    analyticsManager.logFirebasePurchase(orders);

                    if (firstPurchase) {
                        analyticsManager.logAppsFlyerFirstPurchase(orders);
                    } else {
                        analyticsManager.logAppsFlyerPurchase(orders);
                    }
                    // Only cashless and google_pay orders go to the order history view; all other
                    // pay types show the order list.
                    if (PayType.cashless.equals(checkout.getPayType())
                            || PayType.google_pay.equals(checkout.getPayType())) {
                        getView().showOrderHistory(orders);
                    } else {
                        getView().showOrders(orders);
                    }
                }

                // Failures are silent, and the form stays as it was.
                @Override public void onError(String message) {
                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapper> productsServerResponse) {

                }
            }, repository.checkout(checkout), true, true);
        }
    }

    @Override public void selectCommunication(CommunicationChoice option) {
        checkout.setCommunicationChoice(option);
    }

    /**
     * Steps of the flow; resume reads only three and four.
     */
    public enum CheckoutStep {
        one, two, three, four, five
    }
}
