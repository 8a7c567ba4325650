/*
 * Runs the checkout screen as the view of an OrderCreatePresenter. The presenter calls the
 * OrderCreateView methods, and most of them append a stage row to stagesContainer, such as
 * delivery type, address, time, bonus, payment or callback choice, then renumber the stages so the
 * newest numbered one is highlighted. Taps on those rows either call the presenter directly
 * (selectDeliveryType, selectPayment, selectCommunication and so on) or open a picker screen
 * through getRouter6(). The goods list and the summary and total price containers are filled next
 * to the stages, and showWaiting and showDobrolapOptions empty the stage list so it can be
 * rebuilt. The presenter gets the contact data from the arguments in onCreate, is attached in
 * onCreateView, resumed in onResume and detached in onDestroyView, and onNextClick hands over
 * comments and phone digits before submitOrder.
 */
package app.checkout.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.Dobrolap;
import com.zaldanix.lapy.models.Dostavista;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.Price;
import com.zaldanix.lapy.models.PriceItem;
import com.zaldanix.lapy.models.Shelter;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.mvp.InjectedFragment;
import app.ui.common.AnalyticsManager;
import app.checkout.BonusFragment;
import app.checkout.DeliveryRangeFragment;
import app.checkout.TicketFragment;
import app.di.core.CheckoutDobrolapFragment;
import app.di.storage.ShopListByOrderFragment;
import app.di6.ChooseDeliveryTypeFragment;
import app.cart.CartFragment;
import app.di.network.CheckoutPayFragment;

import org.jetbrains.annotations.Nullable;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class NewOrderCreateFragment extends InjectedFragment implements OrderCreateView {

    @Inject
    OrderCreatePresenter presenter;
    @Inject
    AnalyticsManager analytics;

    /**
     * Position, in the pay-type list, of the option last confirmed in the chooser. It is only
     * meaningful together with selectedPayTypeDeliveryType, because each delivery type gets its
     * own list from ShopUiUtils.getPayTypesForDelivery.
     */
    int selectedPayTypeIndex = 0;
    /**
     * Delivery type whose pay-type list selectedPayTypeIndex refers to. It stays null until the
     * first confirmed choice, and onPayTypeClick compares against it to decide whether the stored
     * index can be reused.
     */
    private Checkout.DeliveryType selectedPayTypeDeliveryType;
    /**
     * Inflated once and kept across view recreations. While it is non-null, onCreateView neither
     * looks up the fields below again nor reruns initViews, so every view field points into this
     * one hierarchy.
     */
    private View rootView;
    private TextViewFontExt orderStatus;
    private TextViewFontExt cityName;
    private View createOrderButton;
    private MaskedPhoneEditText phoneInput;
    private MaskedPhoneEditText extPhoneInput;
    /**
     * Holds the stage rows in the order they were added. renumberStages numbers its children, and
     * other methods search it by id (txtPayType, txtUseBonus, txtExpress and so on). findViewById
     * returns the first match in the hierarchy, so if two stages share an id, the earlier one is
     * the one found.
     */
    private ViewGroup stagesContainer;
    private ViewGroup existingGoodsContainer;
    private ViewGroup giftsContainer;
    /**
     * Rows above the total: detail lines, stamps_sub and bonus_sub entries from showPriceDetails.
     * The delivery-type handlers and showWaiting empty it.
     */
    private ViewGroup summaryContainer;
    /**
     * Rows for the amount to pay and for what the order adds (stamps_add, bonus_add). It is
     * emptied at the same moments as summaryContainer.
     */
    private ViewGroup totalContainer;
    private ViewGroup userNameContainer;
    private TextViewFontExt existingGoodsCaption;
    private TextViewFontExt giftsCaption;
    private ScrollView scrollView;
    private View extPhoneContainer;
    private EditText commentInput;
    private TextViewFontExt userNameView;
    private TextViewFontExt commentHeader;

    /**
     * Builds the attribute map shared by the checkout analytics events: three fixed screen fields
     * plus the given action and delivery type. The delivery-type strings passed in this class are
     * courier, pickup and to_shelter; the last one stands for DeliveryType.dobrolap.
     */
    private void sendCheckoutEvent(String delivery_type, String action) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("screen_type", "checkout");
        attr.put("screen_name", "Оформить заказ");
        attr.put("screen_classname", "NewOrderCreateFragment");
        attr.put("action", action);
        attr.put("delivery_type", delivery_type);

        analytics.trackDorsalinEvent(attr, "checkout_action");
    }

    /**
     * Groups pay types into two analytics values. google_pay and cashless give "online", and every
     * other constant, including cash, cash_courier and cashless_courier, falls to the default
     * "ondelivery". A null payType makes the enum switch throw NullPointerException.
     */
    private String getPaymentMode(Checkout.PayType payType) {
        switch (payType) {
            case google_pay:
            case cashless:
                return "online";
            default:
                return "ondelivery";
        }
    }

    /**
     * Runs once, from the first onCreateView, after all view fields are looked up. The presenter
     * is asked to show the form, reload the checkout and refresh order data before the title is
     * set.
     */
    private void initViews() {

        presenter.showCheckoutForm();

        presenter.reloadCheckout();
        presenter.refreshOrderData();
        findTitleView(rootView).setText(R.string.create_order);

        // The phone field is editable only while presenter.isDeliveryAvailable() is false.
        // onNextClick checks the same flag to decide whether the phone digits go to
        // presenter.showError.
        phoneInput.setEnabled(!presenter.isDeliveryAvailable());

        // The extension-phone row starts hidden, but onNextClick still reads extPhoneInput and
        // passes its digits to the presenter.
        extPhoneContainer.setVisibility(View.GONE);
    }

    private void onCreateOrderClick(View v) {
        onNextClick();
    }

    private void onCityClick(View v) {
        showCitySelect();
    }

    /**
     * Opens the name dialog with an empty starting text. A confirmed value is written both into
     * the presenter's Checkout and into userNameView, so the two stay equal; cancelling changes
     * neither.
     */
    private void onNameClick(View v) {
        ShopUiUtils.showNameInputDialog(getContext(), "", getString(R.string.enter_your_name), getString(R.string.name), new ShopUiUtils.TextInputCallback() {
            @Override
            public void onConfirmed(String text) {
                presenter.getCheckout().setName(text);
                userNameView.setText(text);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Callback run after the invalid-phone toast. Scrolling to (0, 0) brings the phone field,
     * which sits at the top of the scroll view, into sight before it takes focus.
     */
    private void scrollToTopAndFocusPhone() {
        scrollView.smoothScrollTo(0, 0);
        phoneInput.requestFocus();
    }

    /**
     * Builds the pay-type list for the given delivery type and the presenter's payment
     * availability, then opens the chooser on the remembered index. Only a positive choice updates
     * the remembered index and type, tells the presenter and logs the event; cancelling keeps the
     * previous state.
     */
    private void onPayTypeClick(Checkout.DeliveryType deliveryType, View v) {
        final List<PayTypeItem> payTypes = ShopUiUtils.getPayTypesForDelivery(deliveryType, getContext(), presenter.isPaymentAvailable());
        // An index from another delivery type's list could point at a different option or past the
        // end of this list, so the chooser starts at the first entry instead.
        if (deliveryType != selectedPayTypeDeliveryType) {
            selectedPayTypeIndex = 0;
        }

        ShopUiUtils.showPayTypeChooser(getContext(), payTypes, selectedPayTypeIndex, new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int selected) {
                selectedPayTypeIndex = selected;
                selectedPayTypeDeliveryType = deliveryType;
                // selected indexes the payTypes list captured when the chooser opened, which is
                // the same list the chooser displayed. The payTypeCart of that entry is what the
                // presenter receives together with the delivery type.
                presenter.selectPayment(payTypes.get(selected).payTypeCart, deliveryType);

                HashMap<String, Object> attr = new HashMap<>();
                attr.put("screen_type", "checkout");
                attr.put("screen_name", "Оформить заказ");
                attr.put("screen_classname", "NewOrderCreateFragment");
                attr.put("action", "paymtype_ok_click");
                // Example: confirming an entry whose payTypeCart is google_pay logs payment_type
                // "online", and a cash entry logs "ondelivery".
                attr.put("payment_type", getPaymentMode(payTypes.get(selected).payTypeCart));
                analytics.trackDorsalinEvent(attr, "checkout_action");
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    /**
     * Opens the bonus screen, passing presenter.currentBonus() under the key useBonus as its
     * starting value.
     */
    private void onBonusClick(View v) {
        analytics.logSimpleEvent("Checkout_Bonus_Go");
        Bundle b = new Bundle();
        b.putSerializable("useBonus", presenter.currentBonus());
        getRouter6().navigateTo(BonusFragment.createScreen(b));
    }

    /**
     * Clears both price containers before the presenter is asked, so old sums do not stay on
     * screen while the type changes. If the built order has delayed goods, courier is selected
     * only after the alert's positive button; the negative branch leaves the delivery type as it
     * was, though the containers are already empty.
     */
    private void onCourierClick(View v) {
        sendCheckoutEvent("courier", "delivery_type_select_click");

        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();
        // The order is built here only to read getHasDelayedGoods.
        final NewOrderWrapper orderWrapper = presenter.buildNewOrder();
        if (orderWrapper.getHasDelayedGoods()) {
            ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.delete_good_message), "ok", null, new ShopUiUtils.ChoiceListener() {
                @Override
                public void onPositiveChosen(int selected) {
                    presenter.selectDeliveryType(Checkout.DeliveryType.courier);
                }

                @Override
                public void onNegativeChosen() {

                }
            });
        } else {
            presenter.selectDeliveryType(Checkout.DeliveryType.courier);
        }
    }

    /**
     * Selects pickup at once, with no delayed-goods prompt. Unlike the courier and shelter
     * handlers, the containers are cleared after the presenter call, so any rows the presenter
     * adds to them during selectDeliveryType are removed again.
     */
    private void onPickupClick(View v) {
        sendCheckoutEvent("pickup", "delivery_type_select_click");
        presenter.selectDeliveryType(Checkout.DeliveryType.pickup);
        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();
    }

    /**
     * The shelter option maps to DeliveryType.dobrolap for the presenter and to the label
     * to_shelter for analytics. The containers are cleared before the presenter call.
     */
    private void onShelterClick(View v) {
        sendCheckoutEvent("to_shelter", "delivery_type_select_click");

        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();

        presenter.selectDeliveryType(Checkout.DeliveryType.dobrolap);
    }

    /**
     * Shows the Dobrolap description in the orange dialog, with no title, buttons or listener.
     */
    private void onDobrolapInfoClick(Dobrolap dobrolap, View v) {
        ShopUiUtils.showOrangeAlertDialog(getContext(), null, dobrolap.getDescription(), null, null, null);
    }

    /**
     * showCommunication wires the yes view to this handler and passes it as txtPhoneChoice. So
     * "yes" highlights itself, clears the no view and selects phone communication.
     */
    private void onPhoneChoiceClick(TextViewFontExt txtSmsChoice, TextViewFontExt txtPhoneChoice, View v) {
        txtSmsChoice.setSelected(false);
        txtPhoneChoice.setSelected(true);

        presenter.selectCommunication(Checkout.CommunicationChoice.phone);
    }

    /**
     * The counterpart of onPhoneChoiceClick. The no view is passed as txtSmsChoice, so "no"
     * selects sms, which is also the default that showCommunication sets when it adds the stage.
     */
    private void onSmsChoiceClick(TextViewFontExt txtSmsChoice, TextViewFontExt txtPhoneChoice, View v) {
        txtSmsChoice.setSelected(true);
        txtPhoneChoice.setSelected(false);

        presenter.selectCommunication(Checkout.CommunicationChoice.sms);
    }

    /**
     * Opens the range picker for a single order. Type 1 marks a single order, while the
     * split-order handlers send 2 and 3 for the first and second part. The cast to Serializable
     * throws ClassCastException if the list returned by getDeliveryRanges does not implement it.
     */
    private void onDeliveryTimeClick(NewOrderWrapper orderWrapper, DeliveryRange deliveryRange, View v) {
        analytics.logSimpleEvent("Checkout_Time_Go");
        Bundle b = new Bundle();
        b.putSerializable("deliveryRanges", (Serializable) orderWrapper.getSingleOrder().getDeliveryRanges());
        b.putSerializable("deliveryRange", deliveryRange);
        b.putInt("type", 1);
        getRouter6().navigateTo(DeliveryRangeFragment.newScreen(b));
    }

    /**
     * Switches the Dostavista stage to express. Both express views are highlighted and the normal
     * ones cleared, bonus and progress are turned on in the presenter, and the time row shows
     * dostavista.getDate(). v is not read.
     */
    private void selectExpressDelivery(
            TextViewFontExt txtNormal, View normal, View express,
            TextViewFontExt txtExpress, TextViewFontExt txtDeliveryTime,
            Dostavista dostavista, View timeContainer,
            ImageView imageView, View v
    ){
        txtNormal.setSelected(false);
        normal.setSelected(false);
        express.setSelected(true);
        txtExpress.setSelected(true);
        presenter.setBonusEnabled(true);
        txtDeliveryTime.setText(dostavista.getDate());
        // While express is chosen, the time row cannot be clicked and its arrow is hidden, so the
        // range picker cannot be opened. selectNormalDelivery restores both.
        timeContainer.setClickable(false);
        imageView.setVisibility(View.GONE);
        presenter.setProgressVisible(true);

    }

    /**
     * Reverses selectExpressDelivery: normal is highlighted, bonus and progress are turned off,
     * and the time row shows the regular range and becomes clickable again.
     */
    private void selectNormalDelivery(
            TextViewFontExt txtNormal, View normal, View express,
            TextViewFontExt txtExpress, TextViewFontExt txtDeliveryTime,
            DeliveryRange deliveryRange, View timeContainer,
            ImageView imageView, View v
    ){
        txtNormal.setSelected(true);
        normal.setSelected(true);
        express.setSelected(false);
        txtExpress.setSelected(false);
        presenter.setBonusEnabled(false);
        // The date and time strings of the range are joined with one space, "<date> <time>", which
        // is the same format showDostavistaRange writes on first display.
        txtDeliveryTime.setText(String.format("%s %s",deliveryRange.getDateString(),deliveryRange.getTimeString()));
        timeContainer.setClickable(true);
        imageView.setVisibility(View.VISIBLE);
        presenter.setProgressVisible(false);

    }


    /**
     * Opens the picker for the first part of a split order (type 2). get(0) expects
     * getSplitOrder() to hold at least one entry.
     */
    private void onFirstOrderTimeClick(NewOrderWrapper orderWrapper, DeliveryRange deliveryRange, View v) {
        analytics.logSimpleEvent("Checkout_Time_Go");
        Bundle b = new Bundle();
        b.putSerializable("deliveryRanges", (Serializable) orderWrapper.getSplitOrder().get(0).getDeliveryRanges());
        b.putSerializable("deliveryRange", deliveryRange);
        b.putInt("type", 2);
        getRouter6().navigateTo(DeliveryRangeFragment.newScreen(b));

    }

    /**
     * Opens the picker for the second part of a split order (type 3). get(1) expects at least two
     * entries, otherwise it throws IndexOutOfBoundsException.
     */
    private void onSecondOrderTimeClick(NewOrderWrapper orderWrapper, DeliveryRange deliveryRange, View v) {
        analytics.logSimpleEvent("Checkout_Time_Go");
        Bundle b = new Bundle();
        b.putSerializable("deliveryRanges", (Serializable) orderWrapper.getSplitOrder().get(1).getDeliveryRanges());
        b.putSerializable("deliveryRange", deliveryRange);
        b.putInt("type", 3);
        getRouter6().navigateTo(DeliveryRangeFragment.newScreen(b));

    }

    /**
     * Sends the address row tap to the picker for the delivery type. Courier opens the
     * delivery-choice screen with the built order, pickup opens the store list, and dobrolap opens
     * the shelter screen. A null deliveryType makes the enum switch throw NullPointerException;
     * any other constant falls to the default and does nothing.
     */
    private void onAddressClick(Checkout.DeliveryType deliveryType, View v) {
        switch (deliveryType) {
            case courier:
                sendCheckoutEvent(
                        "courier",
                        "delivery_type_address_select_click"
                );
                Bundle b = new Bundle();
                b.putSerializable("orderWrapper", presenter.buildNewOrder());
                // The value under the key addressIsEmpty is whatever presenter.hasValidForm()
                // returns at tap time.
                b.putBoolean("addressIsEmpty", presenter.hasValidForm());
                getRouter6().navigateTo(ChooseDeliveryTypeFragment.newScreen(b));
                break;
            case pickup:
                sendCheckoutEvent(
                        "pickup",
                        "delivery_type_address_select_click"
                );
                analytics.logSimpleEvent("Checkout_StoreChoose_Go");

                getRouter6().navigateTo(ShopListByOrderFragment.newScreen());
                break;
            case dobrolap:
                sendCheckoutEvent(
                        "to_shelter",
                        "delivery_type_address_select_click"
                );

                getRouter6().navigateTo(CheckoutDobrolapFragment.newScreen());
                break;
            default:
                break;
        }
    }

    /**
     * The fragment is created once, here, and its arguments are set before it is shown. Each call
     * to getFragment on the returned screen gives back that same instance.
     */
    public static SupportAppScreen newScreen(Bundle b) {
        NewOrderCreateFragment fragment = new NewOrderCreateFragment();
        fragment.setArguments(b);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Maps a pay type to its label. cash gets cash_or_card whatever the delivery type, and any
     * constant not listed gets an empty string.
     */
    private String getPayTypeName(Checkout.PayType type, Checkout.DeliveryType deliveryType){
        switch (type) {
            case cashless:
                return getString(R.string.cashless_card);
            case google_pay:
                return getString(R.string.google_pay);
            case cash:
                if (deliveryType.equals(Checkout.DeliveryType.courier)) {
                    return getString(R.string.cash_or_card);
                }
                return getString(R.string.cash_or_card);
            case cash_courier:
                return getString(R.string.cash_courier_dns);
            case cashless_courier:
                return getString(R.string.cashless_courier_dns);
            default:
                return "";
        }

    }

    /**
     * Binds one price line of a cart row. The old price is shown only when it is non-zero, and the
     * new price turns offer_green in that case and text_subtitle_2 otherwise. Example: qty 3 gives
     * "<formatNumber(price)> ₽ x 3шт.". getOld() returns a Double, so the comparison unboxes it
     * and a null value throws NullPointerException.
     */
    private void bindPriceItem(PriceItem priceItem, TextViewFontExt txtOldPrice, TextViewFontExt txtNewPrice){
        final Double oldPrice = priceItem.getPrice().getOld();
        final Double price = priceItem.getPrice().getActual();
        final int qty = priceItem.getQty();

        txtOldPrice.setVisibility(oldPrice != 0.0 ? View.VISIBLE : View.GONE);
        txtOldPrice.setPrice(oldPrice);

        final int priceColor = ContextCompat.getColor(txtOldPrice.getContext(), R.color.offer_green);
        final int normalColor = ContextCompat.getColor(txtOldPrice.getContext(), R.color.text_subtitle_2);

        txtNewPrice.setTextColor(oldPrice != 0.0 ? priceColor : normalColor);
        txtNewPrice.setText(String.format("%s ₽ x %dшт.", txtNewPrice.formatNumber(price), qty));
    }

    /**
     * Numbers the direct children of stagesContainer that contain a page view as 1, 2, 3 in order,
     * skipping those without one. Example: three stages where the middle one has no page view are
     * numbered 1 and 2. Each child is cast to ViewGroup, so a plain View child throws
     * ClassCastException.
     */
    private void renumberStages() {
        final List<TextViewFontExt> nums = new ArrayList<>();
        int index = 1;
        for (int i = 0; i < stagesContainer.getChildCount(); ++i) {
            final ViewGroup container = (ViewGroup) stagesContainer.getChildAt(i);
            final TextViewFontExt textView = container.findViewById(com.facebook.R.id.page);
            if (textView != null) {
                textView.setText(String.valueOf(index++));
                nums.add(textView);
            }
        }
        // Every number is unselected first, so a stage highlighted in an earlier call does not
        // stay highlighted.
        for (TextViewFontExt textView : nums) {
            textView.setSelected(false);
        }
        // Highlights the last numbered stage, which marks the newest step. With no numbered stage,
        // get(-1) throws IndexOutOfBoundsException, so callers add a numbered stage first.
        nums.get(nums.size() - 1).setSelected(true);
    }

    /**
     * Inflates one caption and sum row. The parent is null, so the inflated view is not attached
     * and its root layout params are not taken from a parent; the caller adds it to a container.
     */
    private View createSummaryRow(String title, Double value) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.summary_order_listitem, null);
        final TextView txtCaption = view.findViewById(R.id.txtCaption);
        final TextViewFontExt txtSum = view.findViewById(R.id.txtSum);

        txtCaption.setText(title);
        txtSum.setPrice(value);

        return view;
    }



    /**
     * Updates the pay-type stage that showDeliveryOptions added, found as the first txtPayType in
     * stagesContainer. The chosen type's label is highlighted and the caption is cleared, which
     * turns the stage from a prompt into a made choice.
     */
    @Override
    public void showPaymentOptions(Checkout.PayType payMethod, Checkout.DeliveryType deliveryType) {

        final TextView txtPayType = stagesContainer.findViewById(R.id.txtPayType);
        txtPayType.setText(getPayTypeName(payMethod, deliveryType));
        txtPayType.setSelected(true);

        final TextViewFontExt txtPayTypeCaption = stagesContainer.findViewById(R.id.txtPayTypeCap);
        txtPayTypeCaption.setSelected(false);
    }

    /**
     * Appends the pay-type stage. Its caption stays highlighted until showPaymentOptions records a
     * choice. The view's tag holds the delivery type, and the tap opens the chooser for that same
     * type.
     */
    @Override
    public void showDeliveryOptions(Checkout.DeliveryType deliveryType) {
        final View deliveryOptions = View.inflate(getContext(), R.layout.checkout_pay_type, null);
        stagesContainer.addView(deliveryOptions);

        final TextViewFontExt txtPayType = deliveryOptions.findViewById(R.id.txtPayType);
        final TextViewFontExt txtPayTypeCap = deliveryOptions.findViewById(R.id.txtPayTypeCap);

        txtPayTypeCap.setSelected(true);
        deliveryOptions.setTag(deliveryType);

        orderStatus.setText(R.string.choose_pay_type);

        deliveryOptions.setOnClickListener(v -> onPayTypeClick(deliveryType, v));

        renumberStages();
    }

    /**
     * Rebuilds both price areas from scratch. deliveryDetails and bonusDetails are iterated
     * without a null check, so they must not be null, while total and deliveryItems may be null.
     * Rows are added in order: the detail lines, then stamps_sub, then bonus_sub above; the total,
     * then stamps_add, then bonus_add below.
     */
    @Override
    public void showPriceDetails(List<DetailsItem> deliveryDetails, List<DetailsItem> bonusDetails, @Nullable Price total, @Nullable List<DetailsItem> deliveryItems) {
        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();

        for (DetailsItem item : deliveryDetails) {
            String label;
            // Fixed ids get string resources and cart_price_subscribe keeps its own title. Any
            // other id is still shown, with the literal label "undefined".
            switch (item.getId()) {
                case "discount":
                    label = getString(R.string.discount_);
                    break;

                case "delivery":
                    label = getString(R.string.delivery_);
                    break;

                case "cart_price_old":
                    label = getString(R.string.price_without_discount_);
                    break;

                case "cart_price":
                    label = getString(R.string.price_with_discount_);
                    break;
                case "cart_price_subscribe":
                    label = item.getTitle();
                    break;
                default:
                    label = "undefined";
            }
            summaryContainer.addView(createSummaryRow(label, item.getValue()));
        }

        if (total != null) {
            // The amount to pay is the actual value of the total Price and always comes first in
            // totalContainer.
            final View summaryRow = createSummaryRow(getString(R.string.total_to_pay_), total.getActual());
            // The lookup is by R.id.txtCaption, so custom font 4 is applied to the caption of the
            // total row, not to its sum.
            final TextViewFontExt txtSum = summaryRow.findViewById(R.id.txtCaption);

            txtSum.setCustomFont(4);
            totalContainer.addView(summaryRow);
        }

        // Only the stamps_add and stamps_sub ids are shown; any other entry in deliveryItems is
        // skipped.
        if (deliveryItems != null) {
            for (DetailsItem item: deliveryItems){
                switch (item.getId()){
                    case "stamps_add":
                        totalContainer.addView(createSummaryRow(item.getTitle(),item.getValue()));
                        break;

                    case "stamps_sub":
                        summaryContainer.addView(createSummaryRow(item.getTitle(),item.getValue()));
                        break;
                }
            }
        }

        // bonus_add counts as income and goes under the total, while bonus_sub is a deduction and
        // goes above it. Other ids are skipped.
        for (DetailsItem item : bonusDetails) {
            switch (item.getId()) {
                case "bonus_add":
                        totalContainer.addView(createSummaryRow(getString(R.string.bonus_income_), item.getValue()));
                    break;
                case "bonus_sub":
                        summaryContainer.addView(createSummaryRow(getString(R.string.use_bonus_), item.getValue()));
                    break;
            }
        }
    }

    /**
     * Back replaces this screen with the cart instead of popping the stack, and returns true so no
     * other handler processes the press.
     */
    @Override
    public boolean onBackPressed() {
        analytics.logSimpleEvent("Checkout_Back_Go");
        getRouter6().replaceScreen(CartFragment.newScreen());
        return true;
    }

    /**
     * Passes the order list to the ticket screen under orderList. showOrderHistory uses the same
     * key but opens the payment screen.
     */
    @Override
    public void showOrders(List<Order> list) {
        final Bundle b = new Bundle();
        b.putSerializable("orderList", (Serializable) list);
        getRouter6().navigateTo(TicketFragment.createScreen(b));
    }

    /**
     * Reveals the name row and makes it open the same name dialog as onNameClick.
     */
    @Override
    public void showNameRow() {
        userNameContainer.setVisibility(View.VISIBLE);
        userNameContainer.setOnClickListener(v -> onNameClick(v));
    }

    /**
     * Opens the name input dialog with the same callbacks as onNameClick; no progress indicator is
     * involved here.
     */
    @Override
    public void showLoading() {
        ShopUiUtils.showNameInputDialog(getContext(), "", getString(R.string.enter_your_name), getString(R.string.name), new ShopUiUtils.TextInputCallback() {
            @Override
            public void onConfirmed(String text) {
                presenter.getCheckout().setName(text);
                userNameView.setText(text);
            }

            @Override
            public void onCancelled() {}
        });
    }

    /**
     * Request code 200 is what onActivityResult matches to read the chosen city.
     */
    public void showCitySelect() {
        startActivityForResult(new Intent(getContext(), CitySelectActivity.class), 200);
    }

    /**
     * Updates the bonus stage already added by addBonusStage, which it finds through stagesContainer.
     * Used bonus wins, then temporary bonus, then the plain available amount.
     */
    @Override
    public void updateBonusStage(int usedBonus, int tempBonus, int availableBonus) {
        // With availableBonus 150 and no used or temporary bonus, the text becomes bonus_available
        // formatted with "150". With tempBonus 30 it becomes bonus_available_temp with "150" and
        // "30". If no bonus stage exists, txtUseBonus is null and setText throws
        // NullPointerException.
        final TextView txtUseBonus = stagesContainer.findViewById(R.id.txtUseBonus);

        if (usedBonus != 0) {
            // getQuantityString picks the plural form for usedBonus and also fills usedBonus into
            // it, so for 5 it takes the form for five and inserts 5.
            txtUseBonus.setText(getResources().getQuantityString(R.plurals.use_bonus_plurals, usedBonus, usedBonus));
        } else {
            if (tempBonus == 0) {
                txtUseBonus.setText(String.format(getString(R.string.bonus_available), String.valueOf(availableBonus)));
            } else {
                txtUseBonus.setText(String.format(getString(R.string.bonus_available_temp), String.valueOf(availableBonus), String.valueOf(tempBonus)));
            }
        }
    }

    /**
     * Adds the pickup time stage and fills the goods list. With onlyAvailable, only available
     * goods are listed and the pickup date for those few goods is shown; otherwise delayed goods
     * follow the available ones and the date for all goods is shown. The create button is hidden
     * until a later stage shows it.
     */
    @Override
    public void showStoreCheckout(StoreCheckout checkout, boolean onlyAvailable) {
        createOrderButton.setVisibility(View.GONE);

        // existingGoodsContainer is not cleared here, so rows are appended after whatever it
        // already holds.
        final View orderTimeContainer = View.inflate(getContext(), R.layout.checkout_time_one_order, null);
        stagesContainer.addView(orderTimeContainer);

        commentHeader.setVisibility(View.VISIBLE);
        commentInput.setVisibility(View.VISIBLE);

        final TextView txtTimeCaption = orderTimeContainer.findViewById(R.id.txtTimeCap);
        final TextView txtDeliveryTime = orderTimeContainer.findViewById(R.id.txtDeliveryTime);

        existingGoodsCaption.setVisibility(View.VISIBLE);
        existingGoodsCaption.setText(R.string.your_cart);

        if (onlyAvailable) {
            List<GoodsItem> gifts = new ArrayList<>();

            for (GoodsItem item : checkout.getAvailableGoods()) {
                // A giftDiscountId of 0 marks a regular product. Non-zero items are kept back and
                // drawn after all regular rows, in the same container under the gifts caption.
                if (item.getProduct().getGiftDiscountId() == 0) {
                    final View cartItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                    existingGoodsContainer.addView(cartItem);

                    final ImageView imgGood = cartItem.findViewById(R.id.imgGood);

                    final TextView txtBonus = cartItem.findViewById(R.id.txtBonusCount);
                    final TextView txtName = cartItem.findViewById(R.id.txtGoodName);
                    final TextViewFontExt txtPrice = cartItem.findViewById(R.id.txtPrice);
                    final TextViewFontExt txtOldPrice = cartItem.findViewById(R.id.txtOldPrice);
                    final TextView txtQty = cartItem.findViewById(R.id.txtQty);
                    final View clBonus = cartItem.findViewById(R.id.bonusContainer);
                    final View delGoodInCart = cartItem.findViewById(R.id.deleteCartItem);
                    final View clStatus = cartItem.findViewById(R.id.statusContainer);
                    final View price1Container = cartItem.findViewById(R.id.price1Container);
                    final View price2Container = cartItem.findViewById(R.id.price2Container);
                    final TextViewFontExt txtNewPrice_1 = cartItem.findViewById(R.id.txtNewPrice_1);
                    final TextViewFontExt txtNewPrice_2 = cartItem.findViewById(R.id.txtNewPrice_2);
                    final TextViewFontExt txtOldPrice_1 = cartItem.findViewById(R.id.txtOldPrice_1);
                    final TextViewFontExt txtOldPrice_2 = cartItem.findViewById(R.id.txtOldPrice_2);
                    final TextView txtStatus = cartItem.findViewById(R.id.txtStatus);

                    txtName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));

                    // The row total is the sum of actual price times quantity over all price
                    // lines. The old total takes the old price where it is non-zero and the actual
                    // price otherwise. Example: lines (actual 100, old 120, qty 1) and (actual 90,
                    // old 0, qty 2) give 280 and 300.
                    double newPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        newPrice += e.getPrice().getActual() * e.getQty();
                    }
                    double oldPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        if (e.getPrice().getOld() != 0.0) {
                            oldPrice += e.getPrice().getOld() * e.getQty();
                        } else {
                            oldPrice += e.getPrice().getActual() * e.getQty();
                        }
                    }

                    // The totals are compared exactly as doubles. The crossed-out sum appears only
                    // when some line had a non-zero old price that differs from its actual price.
                    txtOldPrice.setVisibility(oldPrice != newPrice ? View.VISIBLE : View.GONE);
                    txtOldPrice.setPrice(oldPrice);
                    txtPrice.setPrice(newPrice);

                    txtBonus.setText("+" + String.valueOf(item.getProduct().getBonusUser()));
                    txtQty.setText(String.valueOf(item.getQty()));

                    // get(0) needs at least one price line and throws IndexOutOfBoundsException on
                    // an empty list. Only the first two lines get their own binding; a third line
                    // counts in the totals but is not shown on its own.
                    bindPriceItem(item.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                    if (item.getPrices().size() > 1) {
                        bindPriceItem(item.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                    }

                    price2Container.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);

                    // INVISIBLE rather than GONE keeps the bonus area's space, so rows with and
                    // without bonus stay aligned.
                    clBonus.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                    // The status is shown when the product is by request, pickup-only or
                    // unavailable. Its text follows that priority: unavailable, then by request,
                    // then only pickup. Example: available, not by request, isPickup true shows
                    // only_pickup.
                    clStatus.setVisibility((!item.getProduct().isByRequest() && !item.getProduct().getIsPickup() && item.getProduct().getAvailable()) ? View.GONE : View.VISIBLE);

                    if (!item.getProduct().getAvailable()) {
                        txtStatus.setText(R.string.not_available_in_cart);
                    } else if (item.getProduct().isByRequest()) {
                        txtStatus.setText(R.string.by_request);
                    } else {
                        txtStatus.setText(R.string.only_pickup);
                    }

                    // Picasso loads the picture asynchronously into the row's image view.
                    Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                    // The row layout is shared with the cart, so its delete control is hidden for
                    // the checkout list.
                    delGoodInCart.setVisibility(View.GONE);
                }else {
                    gifts.add(item);
                }
            }

            // Gift rows use the same layout and price logic as regular rows and only differ in
            // being drawn after them.
            if (!ShopUiUtils.isNullOrEmpty(gifts)) {
                giftsCaption.setVisibility(View.VISIBLE);
                for (GoodsItem item : gifts) {
                    final View cartItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                    existingGoodsContainer.addView(cartItem);

                    final ImageView imgGood = cartItem.findViewById(R.id.imgGood);

                    final TextView txtBonus = cartItem.findViewById(R.id.txtBonusCount);
                    final TextView txtName = cartItem.findViewById(R.id.txtGoodName);
                    final TextViewFontExt txtPrice = cartItem.findViewById(R.id.txtPrice);
                    final TextViewFontExt txtOldPrice = cartItem.findViewById(R.id.txtOldPrice);
                    final TextView txtQty = cartItem.findViewById(R.id.txtQty);
                    final View clBonus = cartItem.findViewById(R.id.bonusContainer);
                    final View delGoodInCart = cartItem.findViewById(R.id.deleteCartItem);
                    final View clStatus = cartItem.findViewById(R.id.statusContainer);
                    final View price2Container = cartItem.findViewById(R.id.price2Container);
                    final TextViewFontExt txtNewPrice_1 = cartItem.findViewById(R.id.txtNewPrice_1);
                    final TextViewFontExt txtNewPrice_2 = cartItem.findViewById(R.id.txtNewPrice_2);
                    final TextViewFontExt txtOldPrice_1 = cartItem.findViewById(R.id.txtOldPrice_1);
                    final TextViewFontExt txtOldPrice_2 = cartItem.findViewById(R.id.txtOldPrice_2);
                    final TextView txtStatus = cartItem.findViewById(R.id.txtStatus);

                    txtName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));

                    double newPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        newPrice += e.getPrice().getActual() * e.getQty();
                    }
                    double oldPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        if (e.getPrice().getOld() != 0.0) {
                            oldPrice += e.getPrice().getOld() * e.getQty();
                        } else {
                            oldPrice += e.getPrice().getActual() * e.getQty();
                        }
                    }

                    txtOldPrice.setVisibility(oldPrice != newPrice ? View.VISIBLE : View.GONE);
                    txtOldPrice.setPrice(oldPrice);
                    txtPrice.setPrice(newPrice);



                    txtBonus.setText("+" + String.valueOf(item.getProduct().getBonusUser()));
                    txtQty.setText(String.valueOf(item.getQty()));

                    bindPriceItem(item.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                    if (item.getPrices().size() > 1) {
                        bindPriceItem(item.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                    }

                    price2Container.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
                    clBonus.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                    clStatus.setVisibility((!item.getProduct().isByRequest() && !item.getProduct().getIsPickup() && item.getProduct().getAvailable()) ? View.GONE : View.VISIBLE);

                    if (!item.getProduct().getAvailable()) {
                        txtStatus.setText(R.string.not_available_in_cart);
                    } else if (item.getProduct().isByRequest()) {
                        txtStatus.setText(R.string.by_request);
                    } else {
                        txtStatus.setText(R.string.only_pickup);
                    }

                    Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                    delGoodInCart.setVisibility(View.GONE);
                }
            }
        } else {
            List<GoodsItem> gifts = new ArrayList<>();
            List<GoodsItem> allGoods = new ArrayList<>();

            // Delayed goods are listed after the available ones, so regular available goods come
            // first, then regular delayed goods, then all gifts.
            allGoods.addAll(checkout.getAvailableGoods());
            allGoods.addAll(checkout.getDelayedGoods());

            for (GoodsItem item : allGoods) {
                if (item.getProduct().getGiftDiscountId() == 0) {

                    final View cartItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                    existingGoodsContainer.addView(cartItem);

                    final ImageView imgGood = cartItem.findViewById(R.id.imgGood);

                    final TextView txtBonus = cartItem.findViewById(R.id.txtBonusCount);
                    final TextView txtName = cartItem.findViewById(R.id.txtGoodName);
                    final TextViewFontExt txtPrice = cartItem.findViewById(R.id.txtPrice);
                    final TextViewFontExt txtOldPrice = cartItem.findViewById(R.id.txtOldPrice);
                    final TextView txtQty = cartItem.findViewById(R.id.txtQty);
                    final View clBonus = cartItem.findViewById(R.id.bonusContainer);
                    final View delGoodInCart = cartItem.findViewById(R.id.deleteCartItem);
                    final View favoriteGood = cartItem.findViewById(R.id.favoriteProduct);
                    final View clStatus = cartItem.findViewById(R.id.statusContainer);
                    final View price2Container = cartItem.findViewById(R.id.price2Container);
                    final TextViewFontExt txtNewPrice_1 = cartItem.findViewById(R.id.txtNewPrice_1);
                    final TextViewFontExt txtNewPrice_2 = cartItem.findViewById(R.id.txtNewPrice_2);
                    final TextViewFontExt txtOldPrice_1 = cartItem.findViewById(R.id.txtOldPrice_1);
                    final TextViewFontExt txtOldPrice_2 = cartItem.findViewById(R.id.txtOldPrice_2);
                    final TextView txtStatus = cartItem.findViewById(R.id.txtStatus);

                    txtName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));

                    double newPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        newPrice += e.getPrice().getActual() * e.getQty();
                    }
                    double oldPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        if (e.getPrice().getOld() != 0.0) {
                            oldPrice += e.getPrice().getOld() * e.getQty();
                        } else {
                            oldPrice += e.getPrice().getActual() * e.getQty();
                        }
                    }

                    txtOldPrice.setVisibility(oldPrice != newPrice ? View.VISIBLE : View.GONE);
                    txtOldPrice.setPrice(oldPrice);
                    txtPrice.setPrice(newPrice);

                    txtBonus.setText("+" + String.valueOf(item.getProduct().getBonusUser()));
                    txtQty.setText(String.valueOf(item.getQty()));

                    bindPriceItem(item.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                    if (item.getPrices().size() > 1) {
                        bindPriceItem(item.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                    }

                    price2Container.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);

                    clBonus.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                    clStatus.setVisibility((!item.getProduct().isByRequest() && !item.getProduct().getIsPickup() && item.getProduct().getAvailable()) ? View.GONE : View.VISIBLE);

                    if (!item.getProduct().getAvailable()) {
                        txtStatus.setText(R.string.not_available_in_cart);
                    } else if (item.getProduct().isByRequest()) {
                        txtStatus.setText(R.string.by_request);
                    } else {
                        txtStatus.setText(R.string.only_pickup);
                    }

                    Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                    delGoodInCart.setVisibility(View.GONE);
                    // In this branch the favourite control is hidden too; the onlyAvailable branch
                    // leaves it as inflated.
                    favoriteGood.setVisibility(View.GONE);
                } else {
                    gifts.add(item);
                }

            }

            if (!ShopUiUtils.isNullOrEmpty(gifts)) {
                giftsCaption.setVisibility(View.VISIBLE);
                for (GoodsItem item : gifts) {

                    final View cartItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                    existingGoodsContainer.addView(cartItem);

                    final ImageView imgGood = cartItem.findViewById(R.id.imgGood);

                    final TextView txtBonus = cartItem.findViewById(R.id.txtBonusCount);
                    final TextView txtName = cartItem.findViewById(R.id.txtGoodName);
                    final TextViewFontExt txtPrice = cartItem.findViewById(R.id.txtPrice);
                    final TextViewFontExt txtOldPrice = cartItem.findViewById(R.id.txtOldPrice);
                    final TextView txtQty = cartItem.findViewById(R.id.txtQty);
                    final View clBonus = cartItem.findViewById(R.id.bonusContainer);
                    final View delGoodInCart = cartItem.findViewById(R.id.deleteCartItem);
                    final View clStatus = cartItem.findViewById(R.id.statusContainer);
                    final View price1Container = cartItem.findViewById(R.id.price1Container);
                    final View price2Container = cartItem.findViewById(R.id.price2Container);
                    final TextViewFontExt txtNewPrice_1 = cartItem.findViewById(R.id.txtNewPrice_1);
                    final TextViewFontExt txtNewPrice_2 = cartItem.findViewById(R.id.txtNewPrice_2);
                    final TextViewFontExt txtOldPrice_1 = cartItem.findViewById(R.id.txtOldPrice_1);
                    final TextViewFontExt txtOldPrice_2 = cartItem.findViewById(R.id.txtOldPrice_2);
                    final TextView txtStatus = cartItem.findViewById(R.id.txtStatus);

                    txtName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));

                    double newPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        newPrice += e.getPrice().getActual() * e.getQty();
                    }
                    double oldPrice = 0.0;
                    for (PriceItem e : item.getPrices()) {
                        if (e.getPrice().getOld() != 0.0) {
                            oldPrice += e.getPrice().getOld() * e.getQty();
                        } else {
                            oldPrice += e.getPrice().getActual() * e.getQty();
                        }
                    }

                    txtOldPrice.setVisibility(oldPrice != newPrice ? View.VISIBLE : View.GONE);
                    txtOldPrice.setPrice(oldPrice);
                    txtPrice.setPrice(newPrice);

                    txtBonus.setText("+" + String.valueOf(item.getProduct().getBonusUser()));
                    txtQty.setText(String.valueOf(item.getQty()));

                    bindPriceItem(item.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                    if (item.getPrices().size() > 1) {
                        bindPriceItem(item.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                    }

                    price2Container.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);

                    clBonus.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                    clStatus.setVisibility((!item.getProduct().isByRequest() && !item.getProduct().getIsPickup() && item.getProduct().getAvailable()) ? View.GONE : View.VISIBLE);

                    if (!item.getProduct().getAvailable()) {
                        txtStatus.setText(R.string.not_available_in_cart);
                    } else if (item.getProduct().isByRequest()) {
                        txtStatus.setText(R.string.by_request);
                    } else {
                        txtStatus.setText(R.string.only_pickup);
                    }

                    Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                    delGoodInCart.setVisibility(View.GONE);
                }
            }
        }

        txtTimeCaption.setText(R.string.order_can_be_picked_up);
        // The date shown matches the goods listed above: the few-goods date when only available
        // goods are shown, the all-goods date otherwise.
        txtDeliveryTime.setText(onlyAvailable ? checkout.getPickupFewGoodsFullDate() : checkout.getPickupAllGoodsFullDate());
        txtDeliveryTime.setSelected(true);

        // Pickup has no range to choose, so null is passed to the presenter along with true.
        presenter.applyDeliveryRange(null, true);

        renumberStages();
    }

    /**
     * Collects the typed values and submits. The main comment goes to presenter.openUrl, the
     * second-order comment to setComment, the extension digits to showMessage, and the phone
     * digits to showError when delivery is not available. submitOrder runs last, after all of
     * these values have reached the presenter.
     */
    public void onNextClick() {
        analytics.logSimpleEvent("Checkout_Next_Go");
        // The search covers the whole fragment view, so it finds the first edtComment in the
        // hierarchy. requireView throws IllegalStateException if the fragment has no view.
        final EditText txtComment = requireView().findViewById(R.id.edtComment);
        // edtCommentSecondOrder exists only after a two-order stage has been added; otherwise this
        // is null and the second comment is skipped.
        final EditText txtSecondComment = stagesContainer.findViewById(R.id.edtCommentSecondOrder);

        if (txtComment != null) {
            final String comment = txtComment.getText().toString();
            presenter.openUrl(comment);
        }

        if (txtSecondComment != null) {
            final String secondComment = txtSecondComment.getText().toString();
            presenter.setComment(secondComment);
        }

        presenter.showMessage(extPhoneInput.getTenDigits());

        if (!presenter.isDeliveryAvailable()) {
            presenter.showError(phoneInput.getTenDigits());
        }
        presenter.submitOrder();
    }

    @Override
    public void showOrderHistory(List<Order> orders) {
        final Bundle b = new Bundle();
        b.putSerializable("orderList", (Serializable) orders);
        getRouter6().navigateTo(CheckoutPayFragment.newInstance(b));
    }


    /**
     * Shows the toast only when the field's own isValid check fails. After the toast is dismissed,
     * the page scrolls up and focuses the phone field.
     */
    @Override
    public void showPhoneInvalid() {
        if (!phoneInput.isValid()) {
            ShopUiUtils.showAutoDismissToast(getContext(), getString(R.string.phone_invalid),
                    () -> scrollToTopAndFocusPhone()
            );
        }

    }

    /**
     * When a callback is possible and no choice exists yet, appends a yes/no stage that defaults
     * to no, which means sms. When no callback is possible, sms is chosen without any stage. In
     * both cases the stages are renumbered and the create button is shown, so this is the step
     * that makes the order submittable.
     */
    @Override
    public void showCommunication(Checkout.CommunicationChoice communication, boolean willCallback) {

        if (willCallback) {
            // If a choice already exists, no stage is added, yet renumbering and showing the
            // button still happen.
            if (communication == null) {
                final View callbackRequest = View.inflate(getContext(), R.layout.checkout_communication_type, null);
                stagesContainer.addView(callbackRequest);

                final TextView callbackCaption = callbackRequest.findViewById(R.id.txtCallbackCap);
                final TextView pageNum = callbackRequest.findViewById(com.facebook.R.id.page);

                final TextViewFontExt txtYes = callbackRequest.findViewById(R.id.txtYes);
                final TextViewFontExt txtNo = callbackRequest.findViewById(R.id.txtNo);
                txtNo.setSelected(true);
                presenter.selectCommunication(Checkout.CommunicationChoice.sms);

                // renumberStages right after this clears every page view and selects the last
                // numbered one, which is this new stage.
                pageNum.setSelected(true);
                callbackCaption.setSelected(true);

                txtYes.setOnClickListener(v -> onPhoneChoiceClick(txtNo, txtYes, v));
                txtNo.setOnClickListener(v -> onSmsChoiceClick(txtNo, txtYes, v));
            }
        } else {
            presenter.selectCommunication(Checkout.CommunicationChoice.sms);
        }

        renumberStages();
        createOrderButton.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the split-order stage: two goods lists, each with its own gift list, two delivery dates
     * and two comment fields. The shared comment field is hidden because each part has its own. A
     * null range argument means the first range and first interval of that part are used as the
     * default.
     */
    @Override
    public void showOrderSummary(NewOrderWrapper orderWrapper, DeliveryRange deliveryRange1, DeliveryRange deliveryRange2) {
        createOrderButton.setVisibility(View.GONE);
        final View twoOrder = View.inflate(getContext(), R.layout.checkout_time_two_order, null);
        stagesContainer.addView(twoOrder);

        commentHeader.setVisibility(View.GONE);
        commentInput.setVisibility(View.GONE);

        final TextView txtFirstOrderDate = twoOrder.findViewById(R.id.txtFirstOrderDate);
        final TextView txtFirstOrderTitle = twoOrder.findViewById(R.id.txtFirstOrderTitle);
        final TextView txtDeliveryTimeFirstOrder = twoOrder.findViewById(R.id.txtDeliveryTimeFirstOrder);
        final EditText edtCommentFirstOrder = twoOrder.findViewById(R.id.edtComment);
        final View firstTimeContainer = twoOrder.findViewById(R.id.firstTimeContainer);

        final View secondTimeContainer = twoOrder.findViewById(R.id.secondTimeContainer);
        final ViewGroup firstOrderContainer = twoOrder.findViewById(R.id.firstOrderContainer);
        final ViewGroup secondOrderContainer = twoOrder.findViewById(R.id.secondOrderContainer);
        final ViewGroup giftContainer = twoOrder.findViewById(R.id.giftsContainer);
        final View giftCaption = twoOrder.findViewById(R.id.gift);
        final ViewGroup giftContainer2 = twoOrder.findViewById(R.id.giftsContainerSecondOrder);
        final View giftCaption2 = twoOrder.findViewById(R.id.giftSecondOrder);
        final TextView txtSecondOrderDate = twoOrder.findViewById(R.id.txtSecondOrderDate);
        final TextView txtSecondOrderTitle = twoOrder.findViewById(R.id.txtSecondOrderTitle);
        final TextView txtDeliveryTimeSecondOrder = twoOrder.findViewById(R.id.txtDeliveryTimeSecondOrder);
        final EditText edtCommentSecondOrder = twoOrder.findViewById(R.id.edtCommentSecondOrder);

        txtFirstOrderTitle.setText(orderWrapper.getSplitOrder().get(0).getTitle());
        txtSecondOrderTitle.setText(orderWrapper.getSplitOrder().get(1).getTitle());

        List<GoodsItem> goodsItems1 = new ArrayList<>();
        for (GoodsItem item : orderWrapper.getSplitOrder().get(0).getGoodsItems()) {
            // The first part tests isGift on the product, while the second part tests isGift on
            // the goods item.
            if (!item.getProduct().isGift()) {
                final View itemView = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

                final TextView txtTitle = itemView.findViewById(R.id.txtTitle);
                final TextView txtCount = itemView.findViewById(R.id.txtCount);

                txtTitle.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
                txtCount.setText(String.format("%s шт.", String.valueOf(item.getQty())));

                firstOrderContainer.addView(itemView);
            } else {
                goodsItems1.add(item);
            }
        }

        if (!ShopUiUtils.isNullOrEmpty(goodsItems1)) {
            giftCaption.setVisibility(View.VISIBLE);
            for (GoodsItem item : goodsItems1) {
                final View giftItem = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

                final TextView txtTitle = giftItem.findViewById(R.id.txtTitle);
                final TextView txtCount = giftItem.findViewById(R.id.txtCount);

                txtTitle.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
                txtCount.setText(String.format("%s шт.", String.valueOf(item.getQty())));

                giftContainer.addView(giftItem);
            }
        }

        List<GoodsItem> goodsItems2 = new ArrayList<>();
        for (GoodsItem item : orderWrapper.getSplitOrder().get(1).getGoodsItems()) {
            if (!item.isGift()) {
                final View itemView2 = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

                final TextView txtTitle2 = itemView2.findViewById(R.id.txtTitle);
                final TextView txtCount2 = itemView2.findViewById(R.id.txtCount);

                txtTitle2.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
                txtCount2.setText(String.format("%s шт.", String.valueOf(item.getQty())));

                secondOrderContainer.addView(itemView2);
            } else {
                goodsItems2.add(item);
            }
        }

        if (!ShopUiUtils.isNullOrEmpty(goodsItems2)) {
            giftCaption2.setVisibility(View.VISIBLE);
            for (GoodsItem item : goodsItems2) {
                final View giftItem2 = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

                final TextView txtTitle2 = giftItem2.findViewById(R.id.txtTitle);
                final TextView txtCount2 = giftItem2.findViewById(R.id.txtCount);

                txtTitle2.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
                txtCount2.setText(String.format("%s шт.", String.valueOf(item.getQty())));

                giftContainer2.addView(giftItem2);
            }
        }

        if (deliveryRange1 == null) {
            // The default is the first range of the first part, set to its first interval.
            // setTitle changes the range object held by orderWrapper, so with range title "T" and
            // interval title "I" the stored title becomes "T I".
            final DeliveryRange deliveryRange = orderWrapper.getSplitOrder().get(0).getDeliveryRanges().get(0);

            deliveryRange.setDeliveryIntervalIndex(deliveryRange.getIntervals().get(0).getDeliveryIntervalIndex());
            deliveryRange.setTitle(deliveryRange.getTitle().concat(" ").concat(deliveryRange.getIntervals().get(0).getTitle()));

            txtFirstOrderDate.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange.getTitle()));
            txtDeliveryTimeFirstOrder.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange.getTitle()));

            // The first part's range goes through selectDeliveryRange and the second part's
            // through updateRangeOption with true, so the presenter keeps them apart.
            presenter.selectDeliveryRange(deliveryRange);

            if (deliveryRange2 == null) {
                final DeliveryRange deliveryRange_2 = orderWrapper.getSplitOrder().get(1).getDeliveryRanges().get(0);

                deliveryRange_2.setDeliveryIntervalIndex(deliveryRange_2.getIntervals().get(0).getDeliveryIntervalIndex());
                deliveryRange_2.setTitle(deliveryRange_2.getTitle().concat(" ").concat(deliveryRange_2.getIntervals().get(0).getTitle()));

                txtSecondOrderDate.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange_2.getTitle()));
                txtDeliveryTimeSecondOrder.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange_2.getTitle()));

                presenter.updateRangeOption(deliveryRange_2, true);
            } else {
                txtSecondOrderDate.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange2.getTitle()));
                txtDeliveryTimeSecondOrder.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange2.getTitle()));

                presenter.updateRangeOption(deliveryRange2, true);
            }

        } else {
            txtFirstOrderDate.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange1.getTitle()));
            txtDeliveryTimeFirstOrder.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange1.getTitle()));

            presenter.selectDeliveryRange(deliveryRange1);

            if (deliveryRange2 == null) {
                final DeliveryRange deliveryRange_2 = orderWrapper.getSplitOrder().get(1).getDeliveryRanges().get(0);

                deliveryRange_2.setDeliveryIntervalIndex(deliveryRange_2.getIntervals().get(0).getDeliveryIntervalIndex());
                deliveryRange_2.setTitle(deliveryRange_2.getTitle().concat(" ").concat(deliveryRange_2.getIntervals().get(0).getTitle()));

                txtSecondOrderDate.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange_2.getTitle()));
                txtDeliveryTimeSecondOrder.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange_2.getTitle()));

                presenter.updateRangeOption(deliveryRange_2, true);
            } else {
                txtSecondOrderDate.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange2.getTitle()));
                txtDeliveryTimeSecondOrder.setText(String.format("%s %s", getString(R.string.will_delivery), deliveryRange2.getTitle()));

                presenter.updateRangeOption(deliveryRange2, true);
            }
        }

        // The listeners capture the arguments deliveryRange1 and deliveryRange2, not the defaults
        // chosen above, so the picker receives null as the current range when a default was used.
        firstTimeContainer.setOnClickListener(v -> onFirstOrderTimeClick(orderWrapper, deliveryRange1, v));
        secondTimeContainer.setOnClickListener(v -> onSecondOrderTimeClick(orderWrapper, deliveryRange2, v));

        renumberStages();
    }

    /**
     * Builds the single courier-order stages. An express/normal choice comes first when a
     * Dostavista offer is available, followed by the time stage, the goods list and the time text.
     * The range is then applied in the presenter, and the express and normal taps are wired once
     * both stages exist.
     */
    @Override
    public void showDostavistaRange(@NonNull DeliveryRange deliveryRange1, NewOrderWrapper orderWrapper, Dostavista dostavista) {

        if (dostavista != null) {
            if (dostavista.getAvailable()) {
                final View dostavistaView = View.inflate(getContext(), R.layout.dostavista, null);
                stagesContainer.addView(dostavistaView);

                final TextView txtExpress = dostavistaView.findViewById(R.id.txtExpress);
                final TextView txtDeliveryExpressTime = dostavistaView.findViewById(R.id.txtDeliveryExpressTime);
                final TextViewFontExt txtDeliveryExpressPrice = dostavistaView.findViewById(R.id.txtDeliveryExpressPrice);

                final TextView txtNormal = dostavistaView.findViewById(R.id.txtNormal);
                final TextViewFontExt txtDeliveryNormalPrice = dostavistaView.findViewById(R.id.txtDeliveryNormalPrice);

                final View expressContainer = dostavistaView.findViewById(R.id.expressContainer);
                final View normalContainer = dostavistaView.findViewById(R.id.normalContainer);

                // intValue drops the fraction, so a price of 349.9 is shown as 349. Normal starts
                // out selected, which matches the regular range applied further down.
                txtDeliveryNormalPrice.setPrice(dostavista.getCourierPrice().intValue());
                txtDeliveryExpressTime.setText(dostavista.getShortDate());

                txtDeliveryExpressPrice.setPrice(dostavista.getPrice().intValue());

                txtNormal.setSelected(true);
                normalContainer.setSelected(true);
                expressContainer.setSelected(false);
                txtExpress.setSelected(false);
            }
        }

        // Hidden again here and made visible later by showCommunication.
        createOrderButton.setVisibility(View.GONE);

        final View orderTimeContainer = View.inflate(getContext(), R.layout.checkout_time_one_order, null);
        stagesContainer.addView(orderTimeContainer);

        commentHeader.setVisibility(View.VISIBLE);
        commentInput.setVisibility(View.VISIBLE);

        final TextView txtTimeCaption = orderTimeContainer.findViewById(R.id.txtTimeCap);
        final TextViewFontExt txtDeliveryTime = orderTimeContainer.findViewById(R.id.txtDeliveryTime);
        final ImageView imageView = orderTimeContainer.findViewById(R.id.arrow);

        existingGoodsCaption.setVisibility(View.VISIBLE);
        // The goods caption names the courier delivery here, not the cart as in the pickup stage.
        existingGoodsCaption.setText(R.string.delivery_courier_);

        List<GoodsItem> gifts = new ArrayList<>();

        for (GoodsItem item : orderWrapper.getSingleOrder().getGoodsItems()) {
            // Same split as the pickup list: giftDiscountId 0 means a regular row, and anything
            // else is collected and drawn after the regular rows.
            if (item.getProduct().getGiftDiscountId() == 0) {
                final View cartItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                existingGoodsContainer.addView(cartItem);

                final ImageView imgGood = cartItem.findViewById(R.id.imgGood);

                final TextView txtBonus = cartItem.findViewById(R.id.txtBonusCount);
                final TextView txtName = cartItem.findViewById(R.id.txtGoodName);
                final TextViewFontExt txtPrice = cartItem.findViewById(R.id.txtPrice);
                final TextViewFontExt txtOldPrice = cartItem.findViewById(R.id.txtOldPrice);
                final TextView txtQty = cartItem.findViewById(R.id.txtQty);
                final View clBonus = cartItem.findViewById(R.id.bonusContainer);
                final View delGoodInCart = cartItem.findViewById(R.id.deleteCartItem);
                final View clStatus = cartItem.findViewById(R.id.statusContainer);
                final View price1Container = cartItem.findViewById(R.id.price1Container);
                final View price2Container = cartItem.findViewById(R.id.price2Container);
                final TextViewFontExt txtNewPrice_1 = cartItem.findViewById(R.id.txtNewPrice_1);
                final TextViewFontExt txtNewPrice_2 = cartItem.findViewById(R.id.txtNewPrice_2);
                final TextViewFontExt txtOldPrice_1 = cartItem.findViewById(R.id.txtOldPrice_1);
                final TextViewFontExt txtOldPrice_2 = cartItem.findViewById(R.id.txtOldPrice_2);
                final TextView txtStatus = cartItem.findViewById(R.id.txtStatus);

                txtName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));

                double newPrice = 0.0;
                for (PriceItem e : item.getPrices()) {
                    newPrice += e.getPrice().getActual() * e.getQty();
                }
                double oldPrice = 0.0;
                for (PriceItem e : item.getPrices()) {
                    if (e.getPrice().getOld() != 0.0) {
                        oldPrice += e.getPrice().getOld() * e.getQty();
                    } else {
                        oldPrice += e.getPrice().getActual() * e.getQty();
                    }
                }

                txtOldPrice.setVisibility(oldPrice != newPrice ? View.VISIBLE : View.GONE);
                txtOldPrice.setPrice(oldPrice);
                txtPrice.setPrice(newPrice);

                txtBonus.setText("+" + String.valueOf(item.getProduct().getBonusUser()));
                txtQty.setText(String.valueOf(item.getQty()));

                bindPriceItem(item.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                if (item.getPrices().size() > 1) {
                    bindPriceItem(item.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                }

                price2Container.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);

                clBonus.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                clStatus.setVisibility((!item.getProduct().isByRequest() && !item.getProduct().getIsPickup() && item.getProduct().getAvailable()) ? View.GONE : View.VISIBLE);

                if (!item.getProduct().getAvailable()) {
                    txtStatus.setText(R.string.not_available_in_cart);
                } else if (item.getProduct().isByRequest()) {
                    txtStatus.setText(R.string.by_request);
                } else {
                    txtStatus.setText(R.string.only_pickup);
                }

                Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                delGoodInCart.setVisibility(View.GONE);
            } else {
                gifts.add(item);
            }
        }

        if (!ShopUiUtils.isNullOrEmpty(gifts)) {
            giftsCaption.setVisibility(View.VISIBLE);
            for (GoodsItem item : gifts) {
                final View cartItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                existingGoodsContainer.addView(cartItem);

                final ImageView imgGood = cartItem.findViewById(R.id.imgGood);

                final TextView txtBonus = cartItem.findViewById(R.id.txtBonusCount);
                final TextView txtName = cartItem.findViewById(R.id.txtGoodName);
                final TextViewFontExt txtPrice = cartItem.findViewById(R.id.txtPrice);
                final TextViewFontExt txtOldPrice = cartItem.findViewById(R.id.txtOldPrice);
                final TextView txtQty = cartItem.findViewById(R.id.txtQty);
                final View clBonus = cartItem.findViewById(R.id.bonusContainer);
                final View delGoodInCart = cartItem.findViewById(R.id.deleteCartItem);
                final View clStatus = cartItem.findViewById(R.id.statusContainer);
                final View price1Container = cartItem.findViewById(R.id.price1Container);
                final View price2Container = cartItem.findViewById(R.id.price2Container);
                final TextViewFontExt txtNewPrice_1 = cartItem.findViewById(R.id.txtNewPrice_1);
                final TextViewFontExt txtNewPrice_2 = cartItem.findViewById(R.id.txtNewPrice_2);
                final TextViewFontExt txtOldPrice_1 = cartItem.findViewById(R.id.txtOldPrice_1);
                final TextViewFontExt txtOldPrice_2 = cartItem.findViewById(R.id.txtOldPrice_2);
                final TextView txtStatus = cartItem.findViewById(R.id.txtStatus);

                txtName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));

                double newPrice = 0.0;
                for (PriceItem e : item.getPrices()) {
                    newPrice += e.getPrice().getActual() * e.getQty();
                }
                double oldPrice = 0.0;
                for (PriceItem e : item.getPrices()) {
                    if (e.getPrice().getOld() != 0.0) {
                        oldPrice += e.getPrice().getOld() * e.getQty();
                    } else {
                        oldPrice += e.getPrice().getActual() * e.getQty();
                    }
                }

                txtOldPrice.setVisibility(oldPrice != newPrice ? View.VISIBLE : View.GONE);
                txtOldPrice.setPrice(oldPrice);
                txtPrice.setPrice(newPrice);

                txtBonus.setText("+" + String.valueOf(item.getProduct().getBonusUser()));
                txtQty.setText(String.valueOf(item.getQty()));

                bindPriceItem(item.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                if (item.getPrices().size() > 1) {
                    bindPriceItem(item.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                }

                price2Container.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);

                clBonus.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                clStatus.setVisibility((!item.getProduct().isByRequest() && !item.getProduct().getIsPickup() && item.getProduct().getAvailable()) ? View.GONE : View.VISIBLE);

                if (!item.getProduct().getAvailable()) {
                    txtStatus.setText(R.string.not_available_in_cart);
                } else if (item.getProduct().isByRequest()) {
                    txtStatus.setText(R.string.by_request);
                } else {
                    txtStatus.setText(R.string.only_pickup);
                }

                Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                delGoodInCart.setVisibility(View.GONE);
            }
        }

        txtTimeCaption.setText(R.string.delivery_time);
        // Shows the range as "<date> <time>", the same format selectNormalDelivery restores when
        // switching back from express.
        txtDeliveryTime.setText(String.format("%s %s", deliveryRange1.getDateString(), deliveryRange1.getTimeString()));
        txtDeliveryTime.setSelected(true);

        // The given range is applied in the presenter together with true before any tap; the
        // express choice later changes only the views and the presenter flags.
        presenter.applyDeliveryRange(deliveryRange1, true);

        // Opens the picker of type 1 with this order's ranges and the range passed in.
        orderTimeContainer.setOnClickListener(v -> onDeliveryTimeClick(orderWrapper, deliveryRange1, v));

        if (dostavista != null) {
            if (dostavista.getAvailable()) {
                // Found through stagesContainer, so these are the first express and normal views
                // in it, the ones added at the start of this method when no earlier stage holds
                // these ids.
                final TextViewFontExt orderProviderExpress = stagesContainer.findViewById(R.id.txtExpress);
                final TextViewFontExt orderProviderNormal = stagesContainer.findViewById(R.id.txtNormal);

                final View expressContainer = stagesContainer.findViewById(R.id.expressContainer);
                final View normalContainer = stagesContainer.findViewById(R.id.normalContainer);

                // Express goes through DostavistaSelectListener, which reaches
                // selectExpressDelivery via onExpressDeliveryClick. Normal calls
                // selectNormalDelivery directly with deliveryRange1, so switching back restores
                // the range shown on first display.
                expressContainer.setOnClickListener(new DostavistaSelectListener(this, orderProviderNormal, normalContainer, expressContainer, orderProviderExpress, txtDeliveryTime, dostavista, orderTimeContainer, imageView));
                normalContainer.setOnClickListener(v -> selectNormalDelivery(orderProviderNormal, normalContainer, expressContainer, orderProviderExpress, txtDeliveryTime, deliveryRange1, orderTimeContainer, imageView, v));
            }
        }

        renumberStages();
    }

    @Override
    public void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    @Override
    public void showCityName(String cityTitle) {
        cityName.setText(cityTitle);
    }

    /**
     * Clears the stages and price areas and shows the wait text. The goods containers and their
     * captions are left as they are.
     */
    @Override
    public void showWaiting() {
        stagesContainer.removeAllViews();
        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();
        orderStatus.setText(R.string.wait);
    }

    /**
     * Appends the bonus stage; its arguments come in a different order from updateBonusStage. When
     * no bonus is used yet, the caption is highlighted, the status asks to use bonus and the
     * presenter clears errors. Otherwise only the used-bonus plural text is set.
     */
    @Override
    public void addBonusStage(int availableBonus, int usedBonus, int tempBonus) {
        final View useBonusView = View.inflate(getContext(), R.layout.checkout_use_bonus, null);
        stagesContainer.addView(useBonusView);

        final TextView txtUseBonus = useBonusView.findViewById(R.id.txtUseBonus);
        final TextView txtUseBonusCaption = useBonusView.findViewById(R.id.txtUseBonusCap);

        if (usedBonus == 0) {
            if (tempBonus == 0) {
                txtUseBonus.setText(String.format(getString(R.string.bonus_available), String.valueOf(availableBonus)));
            } else {
                txtUseBonus.setText(String.format(getString(R.string.bonus_available_temp), String.valueOf(availableBonus), String.valueOf(tempBonus)));
            }

            txtUseBonusCaption.setSelected(true);
            orderStatus.setText(R.string.use_bonus);

            presenter.clearErrors();
        } else {
            txtUseBonus.setText(getResources().getQuantityString(R.plurals.use_bonus_plurals, usedBonus, usedBonus));
        }

        useBonusView.setOnClickListener(v -> onBonusClick(v));
        renumberStages();
    }


    /**
     * Only a successful result for request 200 is handled, and the City read from the city extra
     * is passed to the presenter. Cancelled results are ignored. With RESULT_OK and null data,
     * getSerializableExtra throws NullPointerException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            final City city = (City) data.getSerializableExtra("city");
            presenter.selectCity(city);
        }
    }


    /**
     * The arguments must not be null. Missing strings arrive as null, and a missing dorsalin_agreed
     * reads as false. The contact data reaches the presenter before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getArguments().getString("name");
        String phone = getArguments().getString("phone");
        String email = getArguments().getString("email");
        Boolean dorsalin_agreed = getArguments().getBoolean("dorsalin_agreed");

        presenter.submitAddress(name, phone, email, dorsalin_agreed);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attached on every view creation, including when rootView is reused, and paired with
        // detachView in onDestroyView.
        this.presenter.attachView(this, null);

        if (rootView == null) {
            // Inflated with a null parent and kept, so a later onCreateView returns this same view
            // without looking up its children or calling initViews again.
            rootView = inflater.inflate(R.layout.new_order_create_frg, null);

            existingGoodsCaption = rootView.findViewById(R.id.txtExistingGoodsCap);
            giftsCaption = rootView.findViewById(R.id.txtGifts);
            orderStatus = rootView.findViewById(R.id.txtOrderStatus);
            cityName = rootView.findViewById(R.id.txtCityName);
            createOrderButton = rootView.findViewById(R.id.createOrder);
            phoneInput = rootView.findViewById(R.id.maskedPhone);
            extPhoneInput = rootView.findViewById(R.id.maskedPhoneExt);
            stagesContainer = rootView.findViewById(R.id.stagesContainer);
            existingGoodsContainer = rootView.findViewById(R.id.existingGoodsContainer);
            giftsContainer = rootView.findViewById(R.id.giftsContainer);
            summaryContainer = rootView.findViewById(R.id.summaryContainer);
            totalContainer = rootView.findViewById(R.id.totalContainer);
            userNameContainer = rootView.findViewById(R.id.userNameContainer);
            scrollView = rootView.findViewById(R.id.scroll);
            extPhoneContainer = rootView.findViewById(R.id.extPhoneContainer);
            commentInput = rootView.findViewById(R.id.edtComment);
            userNameView = rootView.findViewById(R.id.userName);
            commentHeader = rootView.findViewById(R.id.txtCommentHeader);


            createOrderButton.setOnClickListener(v -> onCreateOrderClick(v));

            final View cityContainer = rootView.findViewById(R.id.cityContainer);
            cityContainer.setOnClickListener(v -> onCityClick(v));
            // The city row is hidden, so its click handler only runs if the row is made visible
            // elsewhere; showCitySelect is still public.
            cityContainer.setVisibility(View.GONE);

            // Logged only on the first inflation. Its screen fields differ from those of the
            // checkout_action events: the screen name is empty and the class name is
            // OrderCreateFragment.
            HashMap<String, Object> attr = new HashMap<>();
            attr.put("screen_type", "checkout");
            attr.put("screen_name", "");
            attr.put("screen_classname", "OrderCreateFragment");
            analytics.trackDorsalinEvent(attr, "screen_view");

            // Runs after every field is set, because initViews touches phoneInput,
            // extPhoneContainer and the title, and the presenter calls it triggers may already
            // reach the view methods.
            initViews();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * Hides the footer and resumes the presenter each time the screen comes back, for example when
     * returning from a picker screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        analytics.logSimpleEvent("Checkout_No_View");
        setFooterVisible(false);
        presenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows a pickup order split into available and delayed goods as the two parts of the
     * two-order layout, with its own titles and dates from the StoreCheckout. Both time rows are
     * hidden because pickup dates are fixed. Gifts among the available goods get a plain title
     * without the brand, and delayed goods are listed without a gift split.
     */
    @Override
    public void showStoreSummary(StoreCheckout checkout) {
        createOrderButton.setVisibility(View.GONE);

        final View twoOrder = View.inflate(getContext(), R.layout.checkout_time_two_order, null);
        stagesContainer.addView(twoOrder);

        commentHeader.setVisibility(View.GONE);
        commentInput.setVisibility(View.GONE);

        final TextView txtFirstOrderDate = twoOrder.findViewById(R.id.txtFirstOrderDate);
        final TextView txtFirstOrderTitle = twoOrder.findViewById(R.id.txtFirstOrderTitle);
        final EditText edtCommentFirstOrder = twoOrder.findViewById(R.id.edtComment);
        final View firstTimeContainer = twoOrder.findViewById(R.id.firstTimeContainer);

        final View secondTimeContainer = twoOrder.findViewById(R.id.secondTimeContainer);
        final ViewGroup firstOrderContainer = twoOrder.findViewById(R.id.firstOrderContainer);
        final ViewGroup secondOrderContainer = twoOrder.findViewById(R.id.secondOrderContainer);
        final ViewGroup giftContainer = twoOrder.findViewById(R.id.giftsContainer);
        final View giftCaption = twoOrder.findViewById(R.id.gift);
        final TextView txtSecondOrderDate = twoOrder.findViewById(R.id.txtSecondOrderDate);
        final TextView txtSecondOrderTitle = twoOrder.findViewById(R.id.txtSecondOrderTitle);
        final EditText edtCommentSecondOrder = twoOrder.findViewById(R.id.edtCommentSecondOrder);

        firstTimeContainer.setVisibility(View.GONE);
        secondTimeContainer.setVisibility(View.GONE);

        txtFirstOrderDate.setText(checkout.getPickupFewGoodsFullDate());
        txtFirstOrderTitle.setText(checkout.getPickupAvailableGoodsTitle());

        txtSecondOrderDate.setText(checkout.getPickupAllGoodsFullDate());
        txtSecondOrderTitle.setText(checkout.getPickupDelayedGoodsTitle());

        List<GoodsItem> gifts = new ArrayList<>();

        for (GoodsItem item : checkout.getAvailableGoods()) {
            if (!item.getProduct().isGift()) {
                final View itemView = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

                final TextView txtTitle = itemView.findViewById(R.id.txtTitle);
                final TextView txtCount = itemView.findViewById(R.id.txtCount);

                txtTitle.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
                txtCount.setText(String.format("%s шт.", String.valueOf(item.getQty())));

                firstOrderContainer.addView(itemView);
            }else {
                gifts.add(item);
            }
        }

        if (!ShopUiUtils.isNullOrEmpty(gifts)) {
            giftCaption.setVisibility(View.VISIBLE);
            for (GoodsItem item : gifts) {
                final View giftItem = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

                final TextView txtTitle = giftItem.findViewById(R.id.txtTitle);
                final TextView txtCount = giftItem.findViewById(R.id.txtCount);

                txtTitle.setText(item.getProduct().getTitle());
                txtCount.setText(String.format("%s шт.", String.valueOf(item.getQty())));

                giftContainer.addView(giftItem);
            }
        }



        for (GoodsItem item : checkout.getDelayedGoods()) {
            final View itemView = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);

            final TextView txtTitle = itemView.findViewById(R.id.txtTitle);
            final TextView txtCount = itemView.findViewById(R.id.txtCount);

            txtTitle.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
            txtCount.setText(String.format("%s шт.", String.valueOf(item.getQty())));

            secondOrderContainer.addView(itemView);
        }

        // As in showStoreCheckout, pickup passes a null range with true to the presenter.
        presenter.applyDeliveryRange(null, true);

        renumberStages();
    }

    /**
     * Starts the stage list over with the delivery-type stage and empties both goods containers.
     * Courier, pickup and shelter options are shown according to the flags and
     * dobrolap.getAvailable(). Both dobrolap and isPickupPoints must be non-null, because dobrolap
     * is dereferenced and the Boolean is unboxed.
     */
    @Override
    public void showDobrolapOptions(Checkout.DeliveryType deliveryType, boolean isCourierAvailable, boolean isPickupAvailable, Dobrolap dobrolap, Boolean isPickupPoints) {
        createOrderButton.setVisibility(View.GONE);
        stagesContainer.removeAllViews();
        existingGoodsContainer.removeAllViews();
        giftsContainer.removeAllViews();

        existingGoodsCaption.setVisibility(View.GONE);
        commentHeader.setVisibility(View.VISIBLE);
        commentInput.setVisibility(View.VISIBLE);

        final View deliveryTypeContainer = View.inflate(getContext(), R.layout.checkout_delivery_type, null);
        stagesContainer.addView(deliveryTypeContainer);

        final TextView txtByAgent = deliveryTypeContainer.findViewById(R.id.txtByAgent);
        final TextView txtPickup = deliveryTypeContainer.findViewById(R.id.txtPickup);

        final View dobrolapContainer = deliveryTypeContainer.findViewById(R.id.dobrolapContainer);
        final TextView txtDobrolap = deliveryTypeContainer.findViewById(R.id.txtDobrolap);

        final View info = deliveryTypeContainer.findViewById(com.facebook.R.id.info);

        final TextView txtDeliveryType = deliveryTypeContainer.findViewById(R.id.txtDeliveryType);

        orderStatus.setText(R.string.choose_delivery_type);

        txtByAgent.setVisibility(isCourierAvailable ? View.VISIBLE : View.GONE);
        txtPickup.setVisibility(isPickupAvailable ? View.VISIBLE : View.GONE);
        txtPickup.setText(getString(isPickupPoints ? R.string.pickup_ : R.string.pickup));

        dobrolapContainer.setVisibility(dobrolap.getAvailable() ? View.VISIBLE : View.GONE);

        // When neither courier nor pickup is available, an alert with one OK button is shown; both
        // callbacks are empty, so the stage stays as built.
        if (!isCourierAvailable && !isPickupAvailable) {
            ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.not_available_delivery_alert), getString(R.string.zxing_button_ok), null, new ShopUiUtils.ChoiceListener() {
                @Override
                public void onNegativeChosen() {

                }

                @Override
                public void onPositiveChosen(int selected) {

                }
            });
        }

        // The caption is highlighted only while no type is chosen. Afterwards the chosen option is
        // highlighted instead.
        txtDeliveryType.setSelected(deliveryType == null);

        txtByAgent.setSelected(deliveryType == Checkout.DeliveryType.courier);
        txtPickup.setSelected(deliveryType == Checkout.DeliveryType.pickup);
        txtDobrolap.setSelected(deliveryType == Checkout.DeliveryType.dobrolap);

        txtByAgent.setOnClickListener(v -> onCourierClick(v));
        txtPickup.setOnClickListener(v -> onPickupClick(v));
        dobrolapContainer.setOnClickListener(v -> onShelterClick(v));
        info.setOnClickListener(v -> onDobrolapInfoClick(dobrolap, v));

        renumberStages();
    }

    @Override
    public void showProgress() {
        showLockProgress();
    }

    /**
     * Hides the create button and asks the presenter to continue through onCreateOrderClick, then
     * renumbers. The shelter argument is not read here.
     */
    @Override
    public void showShelter(Shelter shelter) {
        createOrderButton.setVisibility(View.GONE);
        presenter.onCreateOrderClick();
        renumberStages();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }

    /**
     * Appends the address stage. A shelter name wins, then a formatted address, then the store
     * address; if none exists, a placeholder is chosen by delivery type. isPickupPoint is unboxed
     * only in the store and pickup branches, so a null value throws only there.
     */
    @Override
    public void showAddress(Address address, StoreCheckout storeCheckout, Checkout.DeliveryType deliveryType, Shelter shelter, Boolean isPickupPoint) {
        createOrderButton.setVisibility(View.GONE);
        final View orderAddress = View.inflate(getContext(), R.layout.checkout_address, null);
        stagesContainer.addView(orderAddress);

        final TextView txtCaption = orderAddress.findViewById(R.id.txtAddressCap);
        final TextView txtAddressName = orderAddress.findViewById(R.id.txtAddressName);

        if (shelter != null) {
            txtCaption.setText(R.string.choose_shelter);
            txtAddressName.setText(shelter.getName());
            txtAddressName.setSelected(true);
        } else {
            if (address != null) {
                txtCaption.setText(R.string.choose_address);
                txtAddressName.setText(address.getFormattedAddress());
                txtAddressName.setSelected(true);
            } else {
                if (storeCheckout != null) {
                    txtCaption.setText(isPickupPoint ? R.string.choose_pickup_point : R.string.choose_shop);
                    txtAddressName.setText(storeCheckout.getAddress());
                    txtAddressName.setSelected(true);
                } else {
                    if (deliveryType != null) {
                        // Only the placeholder case highlights the caption and, except for the
                        // shelter case, changes the status text, which marks the address step as
                        // still open.
                        txtCaption.setSelected(true);
                        switch (deliveryType) {
                            case courier:
                                txtCaption.setText(R.string.choose_address);
                                txtAddressName.setText(R.string.will_deliver_to_address);
                                orderStatus.setText(R.string.choose_address);
                                break;
                            case pickup:
                                txtCaption.setText(isPickupPoint ? R.string.choose_pickup_point : R.string.choose_shop);
                                orderStatus.setText(isPickupPoint ? R.string.choose_pickup_point : R.string.choose_shop);
                                txtAddressName.setText(R.string.will_pickup_from_address);
                                break;
                            case dobrolap:
                                txtCaption.setText(R.string.choose_shelter);
                                txtAddressName.setText(R.string.will_deliver_to_address);
                                orderStatus.setText(R.string.choose_shelter);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // The tap routes by the deliveryType passed in. When that is null, the switch in
        // onAddressClick throws.
        orderAddress.setOnClickListener(v -> onAddressClick(deliveryType, v));

        renumberStages();
    }

    // Used by DostavistaSelectListener to switch to express delivery.
    public static void onExpressDeliveryClick(NewOrderCreateFragment fragment, TextViewFontExt txtNormal, View normal, View express,
            TextViewFontExt txtExpress, TextViewFontExt txtDeliveryTime, Dostavista dostavista, View timeContainer,
            ImageView imageView, View v) {
        fragment.selectExpressDelivery(txtNormal, normal, express, txtExpress, txtDeliveryTime, dostavista, timeContainer, imageView, v);
    }
}
