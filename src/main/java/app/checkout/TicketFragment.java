/*
 * Shows the confirmation screen after checkout for one or two orders, passed as a list under
 * "orderList". onCreate injects dependencies and reads the list. onCreateView sends order
 * analytics for the first order, binds the views and calls fillFirstOrderResults, which fills
 * numbered rows for that order; when a second order exists, fillSecondOrderResults does the same
 * in the second container. The pay button runs navigateToPayment, which attaches online pay
 * variants to the first order and moves to the payment screen. Back and the catalog button both
 * run returnToCatalog. The list must hold at least one order, since index 0 is read without a
 * check.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.data.ApiRepository;
import app.di.network.CheckoutPayFragment;
import app.mvp.BaseFragment;
import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.main.MainNavigation;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class TicketFragment extends BaseFragment {

    @Inject PreferenceStorage preferencesHelper;
    @Inject AnalyticsManager analyticsHelper;
    @Inject ApiRepository apiDataClient;
    @Inject MainNavigation mainNavigator;

    /**
     * Orders from the arguments: index 0 drives the screen, and index 1 is shown only when
     * present.
     */
    List<Order> orders;
    TextViewFontExt payFirstOrderButton;
    ViewGroup firstOrderResultsContainer;
    ViewGroup secondOrderResultsContainer;
    TextViewFontExt catalogButton;

    private void onCatalogButtonClick(View view) {
        returnToCatalog();
    }

    private void onPayButtonClick(View view) {
        navigateToPayment();
    }

    /**
     * Returns the same instance each time. args need a Serializable List of Order under
     * "orderList".
     */
    public static SupportAppScreen createScreen(Bundle args){
        TicketFragment fragment = new TicketFragment();
        fragment.setArguments( args );
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Builds online payment options for the first order only and forwards that order alone, with
     * isOnline set, to the checkout pay screen. Cashless card is always offered, and Google Pay is
     * added when the city cache allows it, so the list has one or two entries.
     */
    private void navigateToPayment(){
        ArrayList<Order> orderList = new ArrayList<>();
        List<PayTypeItem> payTypes = new ArrayList<>();

        PayTypeItem payTypeCashless = new PayTypeItem();
        payTypeCashless.payTypeCart = Checkout.PayType.cashless;
        payTypeCashless.payType = CartParam.PayType.cashless;
        payTypeCashless.name = getString(R.string.cashless_card);

        payTypes.add( payTypeCashless );

        if( apiDataClient.cityCache.isGooglePayAvailable() ) {
            PayTypeItem payTypeGooglePay = new PayTypeItem();
            payTypeGooglePay.payTypeCart = Checkout.PayType.google_pay;
            payTypeGooglePay.payType = CartParam.PayType.android;
            payTypeGooglePay.name = getString( R.string.google_pay );

            payTypes.add( payTypeGooglePay );
        }

        List<PayVariant> payVariants = new ArrayList<>();
        for( PayTypeItem payTypeItem : payTypes ) {
            PayVariant item = new PayVariant();
            item.setPayType( payTypeItem );
            payVariants.add( item );
        }
        // Mutates the first order in place. When Google Pay is available it gets both variants and
        // defaults to the android pay type; otherwise it gets one cashless variant and the
        // cashless type.
        orders.get( 0 ).payVariants = payVariants;
        orders.get( 0 ).payType = apiDataClient.cityCache.isGooglePayAvailable() ? CartParam.PayType.android : CartParam.PayType.cashless;

        orderList.add(orders.get(0));

        Bundle bundle = new Bundle();
        bundle.putSerializable( "orderList", orderList );
        bundle.putBoolean("isOnline", true);

        getRouter().navigateTo( CheckoutPayFragment.newInstance( bundle ) );
    }

    /**
     * The row is inflated without a parent, so the caller must add it to a container. num fills
     * the number slot and text fills the description.
     */
    private View createResultItem(String text, String num){
        View resultItem = LayoutInflater.from(getContext()).inflate(R.layout.order_result_listitem, null);
        TextViewFontExt txtNum = resultItem.findViewById(R.id.txtPage);
        TextViewFontExt txtText = resultItem.findViewById(R.id.txtDescription);
        txtNum.setText(num);
        txtText.setText(text);
        return resultItem;
    }

    private void fillFirstOrderResults(){
        // Clearing first keeps a repeat call from stacking a second copy of the rows.
        firstOrderResultsContainer.removeAllViews();
        Order order = orders.get( 0 );

        // Sends one ecommerce_purchase event per order shown, with the order id and the actual
        // total as a string, so two orders produce two events.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put( "transaction_id", order.getId() );
        params.put( "value", String.valueOf( order.getCartCalc().getTotalPrice().getActual() ) );

        YandexMetrica.reportEvent( "ecommerce_purchase", params );

        User user = preferencesHelper.getUser();

        View resultHeader = View.inflate(getContext(), R.layout.header_order_result_listitem, null);
        TextViewFontExt txtOrderNum = resultHeader.findViewById(R.id.txtOrderNum);
        String orderNum = String.format("%s %s", getString(R.string.order_num), order.getId());
        txtOrderNum.setText(orderNum);
        firstOrderResultsContainer.addView(resultHeader);
        StringBuilder resultString = new StringBuilder();
        resultString.append(getString(R.string.thank_you));
        // For a known user the first name follows a comma; a guest gets only the thank-you text
        // and the period.
        if(null != user){
            resultString.append(",");
            resultString.append(user.getFirstname());
        }
        resultString.append(".");
        String priceString = ShopUiUtils.formatPrice(order.getCartCalc().getTotalPrice().getActual());
        // The formatted price gets a space and the ruble sign before it goes into the order-done
        // text together with the order id.
        priceString = new StringBuilder(priceString).append(" \u20BD").toString();
        resultString.append(String.format(getString(R.string.you_order_is_done), order.getId(), priceString));
        // Rows are numbered by post-increment from 1, so each added row takes the next number. A
        // signed-in user with an email, delivery type 1 and no stamp details gets rows 1 to 6,
        // while a guest with type 5 gets rows 1 to 3.
        int orderItemNum = 1;
        firstOrderResultsContainer.addView(createResultItem(resultString.toString(), String.valueOf(orderItemNum++)));
        if(null != user && !user.emailIsEmpty()){
            // Emails containing the "register.phone" substring get no email row.
            if(!user.getEmail().contains("register.phone")){
                String email = String.format(getString(R.string.email_order_details), user.getEmail());
                firstOrderResultsContainer.addView(createResultItem(email, String.valueOf(orderItemNum++)));
            }

        }
        String resultMessage = "";

        // getDeliveryType is unboxed here, so a null type throws before any delivery row is added.
        // Values other than 1, 3 and 5 add no delivery row.
        int deliveryType = order.getCartParam().getDeliveryType();

        // 1 is courier delivery, 3 and 5 are picked up in a shop
        switch (deliveryType){
            case 1:
            String pickupDate = order.getCartParam().getDeliveryRangeDate();
            String pickupPlace = order.getCartParam().getPickupPlace();
            resultMessage = String.format(getString(R.string.order_ready_delivery), pickupDate, pickupPlace);
            firstOrderResultsContainer.addView(createResultItem(resultMessage, String.valueOf(orderItemNum++)));
            break;
            case 3:
            case 5:{
                String selfDeliveryMessage = String.format(getString(R.string.order_ready_in_shop), order.getCartParam().getPickupPlace(), order.getCartParam().getUserPhone());
                firstOrderResultsContainer.addView(createResultItem(selfDeliveryMessage, String.valueOf(orderItemNum++)));
            }
            break;
        }

        if(null != user){
            String checkStatusMessage = getString(R.string.check_order_status);
            firstOrderResultsContainer.addView(createResultItem(checkStatusMessage, String.valueOf(orderItemNum++)));
        }

        // This second check on type 1 places the courier call notice after the status row, so its
        // number follows that row.
        if( order.getCartParam().getDeliveryType().equals(1) ) {
            String goodNewsMessage = getString(R.string.delivery_call);
            firstOrderResultsContainer.addView(createResultItem(goodNewsMessage, String.valueOf(orderItemNum++)));
        }

        // Only the first order lists stamp rows: each details item whose id is "stamps_add"
        // becomes a row showing its title.
        if(!ShopUiUtils.isNullOrEmpty( order.getCartCalc().getStamps_details() )) {
            for (DetailsItem item : order.getCartCalc().getStamps_details()) {
                if (item.getId().equals("stamps_add")) {
                    firstOrderResultsContainer.addView(createResultItem(item.getTitle(), String.valueOf(orderItemNum++)));
                }
            }
        }

        String goodNewsMessage = getString(R.string.glad_to_see_you);
        firstOrderResultsContainer.addView(createResultItem(goodNewsMessage, String.valueOf(orderItemNum++)));

        // The second order is filled only after the first has all its rows, and only when the list
        // holds more than one order.
        if(orders.size() > 1){
            fillSecondOrderResults();
        }

        // This runs after the size-based setting in onCreateView, so the final visibility depends
        // only on whether the first order is paid.
        payFirstOrderButton.setVisibility(order.isPaid() ? View.GONE : View.VISIBLE);
    }

    /**
     * Repeats the first order's row layout for orders.get(1) in the second container, which it
     * makes visible, but adds no stamp rows. fillFirstOrderResults calls it only when a second
     * order exists.
     */
    private void fillSecondOrderResults(){
        secondOrderResultsContainer.removeAllViews();
        secondOrderResultsContainer.setVisibility(View.VISIBLE);
        Order order = orders.get( 1 );

        Map<String, Object> params = new HashMap<String, Object>();
        params.put( "transaction_id", order.getId() );
        params.put( "value", String.valueOf( order.getCartCalc().getTotalPrice().getActual() ) );

        YandexMetrica.reportEvent( "ecommerce_purchase", params );

        User user = preferencesHelper.getUser();

        View resultHeader = View.inflate(getContext(), R.layout.header_order_result_listitem, null);
        TextViewFontExt txtOrderNum = resultHeader.findViewById(R.id.txtOrderNum);
        String orderNum = String.format("%s %s", getString(R.string.order_num), order.getId());
        txtOrderNum.setText(orderNum);
        secondOrderResultsContainer.addView(resultHeader);
        StringBuilder resultString = new StringBuilder();
        resultString.append(getString(R.string.thank_you));
        if(null != user){
            resultString.append(",");
            resultString.append(user.getFirstname());
        }
        resultString.append(".");
        String priceString = ShopUiUtils.formatPrice(order.getCartCalc().getTotalPrice().getActual());
        priceString = new StringBuilder(priceString).append(" \u20BD").toString();
        resultString.append(String.format(getString(R.string.you_order_is_done), order.getId(), priceString));
        int orderItemNum = 1;
        secondOrderResultsContainer.addView(createResultItem(resultString.toString(), String.valueOf(orderItemNum++)));
        if(null != user && !user.emailIsEmpty()){
            if(!user.getEmail().contains("register.phone")){
                String email = String.format(getString(R.string.email_order_details), user.getEmail());
                secondOrderResultsContainer.addView(createResultItem(email, String.valueOf(orderItemNum++)));
            }

        }
        String resultMessage = "";

        int deliveryType = order.getCartParam().getDeliveryType();

        switch (deliveryType){
            case 1:
                String pickupDate = order.getCartParam().getDeliveryRangeDate();
                String pickupPlace = order.getCartParam().getPickupPlace();
                resultMessage = String.format(getString(R.string.order_ready_delivery), pickupDate, pickupPlace);
                secondOrderResultsContainer.addView(createResultItem(resultMessage, String.valueOf(orderItemNum++)));
                break;
            case 3:
            case 5:{
                String selfDeliveryMessage = String.format(getString(R.string.order_ready_in_shop), order.getCartParam().getPickupPlace(), order.getCartParam().getUserPhone());
                secondOrderResultsContainer.addView(createResultItem(selfDeliveryMessage, String.valueOf(orderItemNum++)));
            }
            break;
        }

        if(null != user){
            String checkStatusMessage = getString(R.string.check_order_status);
            secondOrderResultsContainer.addView(createResultItem(checkStatusMessage, String.valueOf(orderItemNum++)));
        }

        if( order.getCartParam().getDeliveryType().equals(1) ) {
            String goodNewsMessage = getString(R.string.delivery_call);
            secondOrderResultsContainer.addView(createResultItem(goodNewsMessage, String.valueOf(orderItemNum++)));
        }

        String goodNewsMessage = getString(R.string.glad_to_see_you);
        // The closing row uses the current number without incrementing, since no row follows it.
        secondOrderResultsContainer.addView(createResultItem(goodNewsMessage, String.valueOf(orderItemNum)));

    }

    /**
     * Logs the tap, then offers a store review when an app version is stored. Accepting calls
     * saveAppVersion and opens the app in the store, and declining does nothing. Navigation then
     * shows the cart before home and posts ShowCatalogEvent on the bus.
     */
    public void returnToCatalog(){
        // The context is captured before the dialog so the positive callback opens the store with
        // that same context.
        final Context context = getContext();
        analyticsHelper.logSimpleEvent( "Success_BackToCatalogue_Go");
        if( preferencesHelper.isAppVersionStored() ) {
            ShopUiUtils.showAlertDialog( context,
                getString(R.string.post_app_review_title),
                getString(R.string.post_app_review_message),
                getString(R.string.post_review_app), getString(R.string.not_now), new ShopUiUtils.ChoiceListener() {

                    @Override
                    public void onPositiveChosen(int index) {
                        preferencesHelper.saveAppVersion();
                        ShopUiUtils.openAppInStore( context );
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                } );
        }
        mainNavigator.showCart();
        mainNavigator.showHome();
        bus.post( new ShowCatalogEvent());
    }

    /**
     * Returning true consumes the back press; instead of popping this screen, it runs
     * returnToCatalog.
     */
    @Override
    public boolean onBackPressed() {
        returnToCatalog();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        LapyApplication.Companion.getInstance().createComponent("main", "ticket").inject(this);

        // This cast is unchecked. The argument must be a Serializable List of Order with at least
        // one element, because onCreateView reads index 0.
        orders = (List<Order>) getArguments().getSerializable( "orderList" );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_frg, null);

        Order order = orders.get( 0 );

        // Orders not paid online, meaning any payType other than android or cashless, also send
        // order_processed. In that event delivery type 8 maps to to_shelter, 5 to pickup and
        // anything else to courier.
        if( order.payType != CartParam.PayType.android && order.payType != CartParam.PayType.cashless ) {
            HashMap<String, Object> attributes = new HashMap<>();

            attributes.put( "payment_type", "ondelivery" );

            switch ( order.getCartParam().getDeliveryType() ) {
                case 8:
                    attributes.put( "delivery_type", "to_shelter" );
                    break;
                case 5:
                    attributes.put( "delivery_type", "pickup" );
                    break;
                default:
                    attributes.put( "delivery_type", "courier" );
                    break;
            }
            attributes.put( "order_id", order.getId() );
            analyticsHelper.trackDorsalinEvent( attributes, "order_processed" );
        }

        // order_success goes out for every order. Here only type 5 maps to pickup, so type 8 is
        // reported as courier. A cashless order with type 8 sends only order_success with online
        // and courier, while an ondelivery order with type 8 sends order_processed with to_shelter
        // plus order_success with ondelivery and courier.
        HashMap<String, Object> attributes = new HashMap<>();
        switch ( order.payType ){
            case android:
            case cashless:
                attributes.put( "payment_type", "online" );
                break;
            default:
                attributes.put( "payment_type", "ondelivery" );
                break;
        }
        switch ( order.getCartParam().getDeliveryType() ) {
            case 5:
                attributes.put( "delivery_type", "pickup" );
                break;
            default:
                attributes.put( "delivery_type", "courier" );
                break;
        }
        attributes.put( "is_paid", order.isPaid() );
        attributes.put( "order_id", order.getId() );
        analyticsHelper.trackDorsalinEvent( attributes, "order_success" );

        // These views must be bound before fillFirstOrderResults, which writes to both containers
        // and to the pay button.
        firstOrderResultsContainer = view.findViewById(R.id.firstOrderResultsContainer);
        secondOrderResultsContainer = view.findViewById(R.id.secondOrderResultsContainer);
        catalogButton = view.findViewById(R.id.btnToCatalog);
        payFirstOrderButton = view.findViewById(R.id.payFirstOrder);

        catalogButton.setOnClickListener(this::onCatalogButtonClick);

        final TextViewFontExt toolbarTitle = findTitleView( view );

        toolbarTitle.setText( R.string.ticket_title );

        payFirstOrderButton.setVisibility(orders.size() == 1?TextViewFontExt.VISIBLE:TextViewFontExt.GONE);
        payFirstOrderButton.setOnClickListener(this::onPayButtonClick);

        fillFirstOrderResults();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.logSimpleEvent( "Success_No_View" );

        HashMap<String, Object> params = new HashMap<>();
        params.put( "screen_type", "thank_you_for_the_order" );
        params.put( "screen_name", "Ура! Всё готово!" );
        params.put( "screen_classname", "TicketFragment" );
        analyticsHelper.trackDorsalinEvent( params, "screen_view" );

        setFooterVisible( false );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );

        getActionbar().showBackBar( false );
    }

}
