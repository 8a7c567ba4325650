/*
 * Drives an order checkout screen: the view is inflated once and kept in rootView, and the
 * injected CheckoutPresenter is attached on every onCreateView. The presenter then calls back
 * through CheckoutView methods to fill the goods list, price summary, delivery time, pay type and
 * bonus rows. Taps on those rows open local choosers or move to other screens through
 * getRouter6(). Several fields are shared between these callbacks and the click handlers.
 * deliveryOnline, set in showDeliveryRanges, decides in resetPayment which pay-type chooser the
 * row opens. payTypeSelected, set only in showPayType, gates createOrder.
 */
package app.checkout3;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.Price;
import com.zaldanix.lapy.models.PriceItem;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.mvp.InjectedFragment;

import app.checkout.BonusFragment;
import app.checkout.DeliveryRangeFragment;
import app.checkout.TicketFragment;

import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

import app.di.network.CheckoutPayFragment;

public class CheckoutFragment extends InjectedFragment implements CheckoutView {


    /**
     * Position chosen last in either pay-type chooser. The offline chooser reuses it directly as
     * its preselected position.
     */
    int selectedPayTypeIndex;
    /**
     * Pay type picked last in either chooser.
     */
    Checkout.PayType chosenPayType;
    /**
     * Starts false and changes only in showPayType. createOrder refuses to proceed while it is
     * false.
     */
    boolean payTypeSelected;
    /**
     * Kept across view recreation. onCreateView inflates and binds only while this is null, so
     * later calls return the same tree with its listeners and texts intact.
     */
    View rootView;
    TextViewFontExt payTypeText;
    TextViewFontExt useBonusText;
    TextViewFontExt commentHeader;
    TextViewFontExt addressNameText;
    TextViewFontExt deliveryTimeText;
    TextViewFontExt userNameText;
    /**
     * Hidden until showGoods makes it visible. Its click runs createOrder.
     */
    TextViewFontExt createOrderButton;

    /**
     * Filled by showDetails, which empties it first, so repeated calls replace the rows rather
     * than stacking them.
     */
    ViewGroup summaryContainer;
    /**
     * showGoods appends rows here without clearing, so every call adds another full set of goods.
     */
    ViewGroup existingGoodsContainer;
    TextViewFontExt existingGoodsCaption;
    ViewGroup userNameContainer;
    ViewGroup totalContainer;
    ScrollView scrollView;
    MaskedPhoneEditText phoneInput;
    EditText commentInput;
    /**
     * Their selected state is toggled by setupDefaults and resetPayment; page5Tab is cleared only
     * when the pay type is forced to cashless.
     */
    TextViewFontExt page4Tab, page5Tab;

    View useBonusContainer, payTypeContainer, timeContainer;
    /**
     * Copied from the selected range in showDeliveryRanges and read by resetPayment.
     */
    boolean deliveryOnline;
    TextViewFontExt giftsCaption;

    /**
     * Builds a new DeliveryRange carrying the same ten values read through getters. The range
     * screen therefore gets a separate top-level object from the one captured by the time-row
     * listener.
     */
    private DeliveryRange copyDeliveryRange(DeliveryRange deliveryRange) {
        final DeliveryRange dr = new DeliveryRange();
        dr.setId(deliveryRange.getId());
        dr.setDateTimeString(deliveryRange.getDateTimeString());
        dr.setDeliveryIntervalIndex(deliveryRange.getDeliveryIntervalIndex());
        dr.setIntervals(deliveryRange.getIntervals());
        dr.setDeliveryDateIndex(deliveryRange.getDeliveryDateIndex());
        dr.setTitle(deliveryRange.getTitle());
        dr.setAvailable(deliveryRange.getAvailable());
        dr.setComplete(deliveryRange.getComplete());
        dr.setDeliveryDate(deliveryRange.getDeliveryDate());
        dr.setDateString(deliveryRange.getDateString());
        return dr;
    }

    /**
     * Adapts createOrder to the View.OnClickListener shape so it can be passed as a method
     * reference in onCreateView.
     */
    private void onCreateOrderClick(View v) {
        createOrder();
    }

    /**
     * Confirming the dialog writes the name both into the presenter's Checkout and onto the name
     * row. Cancelling leaves both unchanged.
     */
    private void onNameClick(View view) {
        ShopUiUtils.showNameInputDialog(getContext(), "", getString(R.string.enter_your_name), getString(R.string.name), new ShopUiUtils.TextInputCallback() {
            @Override
            public void onConfirmed(String text) {
                presenter.getCheckout().setName(text);
                userNameText.setText(text);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Offers only card cashless and Google Pay, at positions 0 and 1. resetPayment installs this
     * chooser only for online delivery with bonus enabled.
     */
    private void showPayTypeDialogOnline(View view) {
        final List<PayTypeItem> payTypes = new ArrayList<>();
        new PayTypeItem();
        PayTypeItem payTypeCashless = new PayTypeItem();
        payTypeCashless.payTypeCart = Checkout.PayType.cashless;
        payTypeCashless.name = getString(R.string.cashless_card);
        payTypes.add(payTypeCashless);
        PayTypeItem payGoogle = new PayTypeItem();
        payGoogle.payTypeCart = Checkout.PayType.google_pay;
        payGoogle.name = getString(R.string.google_pay);
        payTypes.add(payGoogle);
        // The preselected position is looked up by the chosen pay type, since the offline list
        // orders its items differently.
        int preselected = 0;
        // The last matching position wins. If chosenPayType is null or not in this list (for
        // example cash), preselected stays 0, which is the cashless card entry.
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).payTypeCart == chosenPayType) {
                preselected = i;
            }
        }
        ShopUiUtils.showPayTypeChooser(getContext(), payTypes, preselected, new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int which) {
                // Both index and type are recorded, so either chooser can later restore its
                // selection. The presenter receives the type itself.
                selectedPayTypeIndex = which;
                chosenPayType = payTypes.get(which).payTypeCart;
                presenter.setPayType(payTypes.get(which).payTypeCart);
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    /**
     * Always lists cash, cash_courier and cashless at positions 0, 1 and 2. Google Pay is added at
     * position 3 only when presenter.isBonusEnabled().
     */
    private void showPayTypeDialogOffline(View view) {
        final List<PayTypeItem> payTypes = new ArrayList<>();
        PayTypeItem payTypeCash = new PayTypeItem();
        payTypeCash.payTypeCart = Checkout.PayType.cash;
        payTypeCash.name = getString(R.string.cashless_courier_dns);
        payTypes.add(payTypeCash);
        PayTypeItem payTypeCashlessCourier = new PayTypeItem();
        payTypeCashlessCourier.payTypeCart = Checkout.PayType.cash_courier;
        payTypeCashlessCourier.name = getString(R.string.cash_courier_dns);
        payTypes.add(payTypeCashlessCourier);
        PayTypeItem payTypeCashless = new PayTypeItem();
        payTypeCashless.payTypeCart = Checkout.PayType.cashless;
        payTypeCashless.name = getString(R.string.cashless_card);
        payTypes.add(payTypeCashless);
        if (presenter.isBonusEnabled()) {
            PayTypeItem payGoogle = new PayTypeItem();
            payGoogle.payTypeCart = Checkout.PayType.google_pay;
            payGoogle.name = getString(R.string.google_pay);
            payTypes.add(payGoogle);
        }

        // Preselects by stored position rather than by type. Position 2 here, for example, opens
        // on cashless.
        ShopUiUtils.showPayTypeChooser(getContext(), payTypes, selectedPayTypeIndex, new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int which) {
                selectedPayTypeIndex = which;
                chosenPayType = payTypes.get(which).payTypeCart;
                presenter.setPayType(payTypes.get(which).payTypeCart);
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    /**
     * Scrolls the form back to its top before requesting focus on the phone field. It runs as the
     * dismiss callback of the toast in showPhoneInvalid.
     */
    private void focusPhone() {
        scrollView.smoothScrollTo(0, 0);
        phoneInput.requestFocus();
    }

    /**
     * Hands the presenter's current bonus value to the bonus screen under the "useBonus" key.
     */
    private void openBonus(View view) {
        final Bundle args = new Bundle();
        args.putSerializable("useBonus", presenter.getBonus());
        Screen screen = BonusFragment.createScreen(args);
        getRouter6().navigateTo(screen);
    }

    /**
     * Passes the whole range list and a copy of the chosen range, plus a "type" of 1, to the range
     * screen.
     */
    private void openDeliveryRanges(List<DeliveryRange> deliveryRanges, DeliveryRange selected, View view) {
        final Bundle args = new Bundle();
        args.putSerializable("deliveryRanges", (Serializable) deliveryRanges);
        args.putSerializable("deliveryRange", copyDeliveryRange(selected));
        args.putInt("type", 1);
        Screen screen = DeliveryRangeFragment.newScreen(args);
        getRouter6().navigateTo(screen);
    }

    /**
     * The fragment is created once when the screen object is built, so every getFragment call on
     * that screen returns the same instance.
     */
    public static SupportAppScreen createScreen() {
        final CheckoutFragment fragment = new CheckoutFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Injected before use. onCreateView touches it first via attachView, and most view callbacks
     * and handlers go back to it.
     */
    @Inject
    CheckoutPresenter presenter;

    public CheckoutFragment() {
        selectedPayTypeIndex = 0;
        payTypeSelected = false;
        deliveryOnline = false;
    }

    /**
     * Example: old 1200, actual 999, qty 2 makes the old price visible and the line green. With
     * old 0, the old price is hidden and the line is gray. The line reads the formatted actual
     * price, the ruble sign, "x", the quantity and "шт.". getOld must not be null, since comparing
     * it with 0 unboxes it.
     */
    private void bindPrice(PriceItem priceItem, TextViewFontExt oldPriceView, TextViewFontExt priceTextView) {
        final Double priceOld = priceItem.getPrice().getOld();
        final Double priceNew = priceItem.getPrice().getActual();
        final int qty = priceItem.getQty();
        oldPriceView.setVisibility(priceOld != 0 ? View.VISIBLE : View.GONE);
        oldPriceView.setPrice(priceOld);
        final int greenColor = ContextCompat.getColor(oldPriceView.getContext(), R.color.offer_green);
        final int grayColor = ContextCompat.getColor(oldPriceView.getContext(), R.color.text_subtitle_2);
        final String priceText = String.format("%s \u20bd x %dшт.", priceTextView.formatNumber(priceNew), qty);
        priceTextView.setTextColor(priceOld == 0 ? grayColor : greenColor);
        priceTextView.setText(priceText);
    }

    /**
     * Inflated with no parent, so the caller must add the returned row to a container itself.
     */
    private View createSummaryRow(String caption, Double sum) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.summary_order_listitem, null);
        final TextView txtCaption = view.findViewById(R.id.txtCaption);
        final TextViewFontExt txtSum = view.findViewById(R.id.txtSum);
        txtCaption.setText(caption);
        txtSum.setPrice(sum);
        return view;
    }

    /**
     * Sends nothing unless showPayType has reported a pay type; otherwise it only shows an alert
     * asking to choose one.
     */
    public void createOrder() {
        boolean ready = payTypeSelected;
        if (ready) {
            final EditText edtComment = rootView.findViewById(R.id.edtComment);
            if (edtComment != null) {
                // The text of the edtComment field is what goes to applyPromoCode. The lookup is
                // repeated here instead of using commentInput, with a null check.
                presenter.applyPromoCode(edtComment.getText().toString());
            }
            // When the presenter reports no delivery choice, the phone's ten digits are handed
            // over before confirming. This matches setupDefaults, which makes the phone field
            // editable only in that case.
            if (!presenter.hasDeliveryChoice()) {
                presenter.showPresenterError(phoneInput.getTenDigits());
            }
            presenter.confirmOrder();
        } else {
            ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.choose_pay_type), "OK", null, null);
        }
    }

    /**
     * attachView runs on every call, including when the cached rootView is returned after the view
     * was destroyed and the presenter destroyed in onDestroyView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter.attachView(this, null);
        if (rootView == null) {
            // Inflated without a parent and cached, so the lookups below and setupDefaults run
            // only on the first call.
            rootView = inflater.inflate(R.layout.dns_checkout_fragment, null);
            existingGoodsCaption = rootView.findViewById(R.id.txtExistingGoodsCap);
            giftsCaption = rootView.findViewById(R.id.txtGifts);
            createOrderButton = rootView.findViewById(R.id.createOrder);
            phoneInput = rootView.findViewById(R.id.maskedPhone);
            existingGoodsContainer = rootView.findViewById(R.id.existingGoodsContainer);
            ViewGroup giftsContainer = rootView.findViewById(R.id.giftsContainer);
            summaryContainer = rootView.findViewById(R.id.summaryContainer);
            totalContainer = rootView.findViewById(R.id.totalContainer);
            userNameContainer = rootView.findViewById(R.id.userNameContainer);
            scrollView = rootView.findViewById(R.id.scroll);
            commentInput = rootView.findViewById(R.id.edtComment);
            userNameText = rootView.findViewById(R.id.userName);
            commentHeader = rootView.findViewById(R.id.txtCommentHeader);
            useBonusText = rootView.findViewById(R.id.txtUseBonus);
            TextViewFontExt useBonusCaptionText = rootView.findViewById(R.id.txtUseBonusCap);
            useBonusContainer = rootView.findViewById(R.id.useBonusContainer);
            addressNameText = rootView.findViewById(R.id.txtAddressName);
            deliveryTimeText = rootView.findViewById(R.id.txtDeliveryTime);
            payTypeContainer = rootView.findViewById(R.id.payTypeContainer);
            payTypeText = rootView.findViewById(R.id.txtPayType);
            timeContainer = rootView.findViewById(R.id.timeContainer);
            page4Tab = rootView.findViewById(R.id.page4);
            page5Tab = rootView.findViewById(R.id.page5);
            // Only the create-order button is wired here. The name, time, pay-type and bonus rows
            // get their listeners from presenter callbacks.
            createOrderButton.setOnClickListener(this::onCreateOrderClick);
            setupDefaults();
        }
        return rootView;
    }

    /**
     * Marks the agent label and both tabs selected, asks the presenter to submit the order, and
     * sets the screen title. The phone field is editable only when the presenter has no delivery
     * choice.
     */
    void setupDefaults() {
        ((TextViewFontExt) rootView.findViewById(R.id.txtByAgent)).setSelected(true);
        page4Tab.setSelected(true);
        page5Tab.setSelected(true);
        presenter.submitOrder();
        findTitleView(rootView).setText(R.string.create_order);
        phoneInput.setEnabled(!presenter.hasDeliveryChoice());
    }

    /**
     * deliveryOnline is assigned before resetPayment runs because resetPayment branches on it. The
     * click listener keeps this selected object and copies it only when tapped.
     */
    @Override
    public void showDeliveryRanges(DeliveryRange selected, List<DeliveryRange> deliveryRanges) {
        this.deliveryOnline = selected.isOnline();
        deliveryTimeText.setText(selected.getDateTimeString());
        this.timeContainer.setOnClickListener(view -> openDeliveryRanges(deliveryRanges, selected, view));
        resetPayment();
    }

    @Override
    public void showNewOrder(NewOrderWrapper response) {
        addressNameText.setText(response.getAddress().getFormattedAddress());
    }

    /**
     * Rebuilds both containers from scratch. details and accountDetails are iterated without a
     * null check and each id goes through a string switch, so both lists and all ids must be
     * non-null; stamps may be null.
     */
    @Override
    public void showDetails(List<DetailsItem> details, List<DetailsItem> accountDetails, Price totalPrice, List<DetailsItem> stamps) {
        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();

        for (DetailsItem item : details) {
            final String id = item.getId();
            // Ids not listed below still get a row, captioned "undefined".
            String title = "undefined";
            switch (id) {
                case "cart_price":
                    title = getString(R.string.price_with_discount_);
                    break;
                case "cart_price_old":
                    title = getString(R.string.price_without_discount_);
                    break;
                case "cart_price_subscribe":
                    title = item.getTitle();
                    break;
                case "discount":
                    title = getString(R.string.discount_);
                    break;
                case "delivery":
                    title = getString(R.string.delivery_);
                    break;
                default:
                    break;
            }
            final View row = createSummaryRow(title, item.getValue());
            summaryContainer.addView(row);
        }

        if (totalPrice != null) {
            View totalPriceRow = createSummaryRow(getString(R.string.total_to_pay_), totalPrice.getActual());
            final TextViewFontExt priceTextView = totalPriceRow.findViewById(R.id.txtCaption);
            priceTextView.setCustomFont(4);
            totalContainer.addView(totalPriceRow);
        }

        // Stamp rows are appended after the detail rows and the total. Bonus rows come last, so
        // bonus_add follows stamps_add in the total block.
        if (stamps != null) {
            for (DetailsItem item : stamps) {
                final String id = item.getId();
                switch (id) {
                    case "stamps_sub":
                        summaryContainer.addView(createSummaryRow(item.getTitle(), item.getValue()));
                        break;
                    case "stamps_add":
                        totalContainer.addView(createSummaryRow(item.getTitle(), item.getValue()));
                        break;
                    default:
                        break;
                }
            }

        }

        for (DetailsItem item : accountDetails) {
            final String id = item.getId();
            switch (id) {
                case "bonus_sub":
                    summaryContainer.addView(createSummaryRow(getString(R.string.use_bonus_), item.getValue()));
                    break;
                case "bonus_add":
                    totalContainer.addView(createSummaryRow(getString(R.string.bonus_income_), item.getValue()));
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Leaves through the router and returns true so the press counts as handled here.
     */
    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    /**
     * Moves to the ticket screen with the order list under the "orderList" key.
     */
    @Override
    public void showOrders(List<Order> orders) {
        final Bundle args = new Bundle();
        args.putSerializable("orderList", (Serializable) orders);
        final Screen screen = TicketFragment.createScreen(args);
        getRouter6().navigateTo(screen);
    }

    /**
     * Shows the name row and makes tapping it open the same name dialog as showNameDialog.
     */
    @Override
    public void showNameRow() {
        userNameContainer.setVisibility(View.VISIBLE);
        userNameContainer.setOnClickListener(view -> onNameClick(view));
    }


    @Override
    public void showNameDialog() {
        ShopUiUtils.showNameInputDialog(getContext(), "", getString(R.string.enter_your_name), getString(R.string.name), new ShopUiUtils.TextInputCallback() {
            @Override
            public void onConfirmed(String text) {
                presenter.getCheckout().setName(text);
                userNameText.setText(text);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Reveals the order button and comment inputs, then adds a row per goods item. Items with a
     * nonzero gift discount id are held back and rendered after all regular items, under the gifts
     * caption.
     */
    @Override
    public void showGoods(NewOrderWrapper result) {
        createOrderButton.setVisibility(View.VISIBLE);
        commentHeader.setVisibility(View.VISIBLE);
        commentInput.setVisibility(View.VISIBLE);
        List<GoodsItem> gifts = new ArrayList<>();
        existingGoodsCaption.setVisibility(View.VISIBLE);
        existingGoodsCaption.setText(R.string.delivery_courier_);
        for (GoodsItem item : result.getSingleOrder().getGoodsItems()) {
            final View itemView;
            // A gift discount id of 0 marks a regular item. Any other value is collected into
            // gifts and skipped for now.
            if (item.getProduct().getGiftDiscountId() == 0) {
                itemView = View.inflate(getContext(), R.layout.cart_listitem, null);
                existingGoodsContainer.addView(itemView);
            } else {
                gifts.add(item);
                continue;
            }

            final ImageView imgGood = itemView.findViewById(R.id.imgGood);
            final TextView txtBonusCount = itemView.findViewById(R.id.txtBonusCount);
            final TextView txtGoodName = itemView.findViewById(R.id.txtGoodName);
            final TextViewFontExt txtPrice = itemView.findViewById(R.id.txtPrice);
            final TextViewFontExt txtOldPrice = itemView.findViewById(R.id.txtOldPrice);
            final TextView txtQty = itemView.findViewById(R.id.txtQty);
            final View bonusContainer = itemView.findViewById(R.id.bonusContainer);
            final View btnDeleteItem = itemView.findViewById(R.id.deleteCartItem);
            final View statusContainer = itemView.findViewById(R.id.statusContainer);
            final View priceContainer1 = itemView.findViewById(R.id.price1Container);
            final View priceContainer2 = itemView.findViewById(R.id.price2Container);
            final TextViewFontExt newPriceTextView1 = itemView.findViewById(R.id.txtNewPrice_1);
            final TextViewFontExt newPriceTextView2 = itemView.findViewById(R.id.txtNewPrice_2);
            final TextViewFontExt oldPriceTextView1 = itemView.findViewById(R.id.txtOldPrice_1);
            final TextViewFontExt oldPriceTextView2 = itemView.findViewById(R.id.txtOldPrice_2);
            final TextView txtStatus = itemView.findViewById(R.id.txtStatus);
            // setup views with real data
            txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
            // Example: prices (actual 100, old 120, qty 2) and (actual 80, old 0, qty 1) give sum
            // 280. Below, oldPrice counts the first line at 120 and the second at its actual 80,
            // giving 320, so the old total shows. If every old price is 0, oldPrice equals sum and
            // stays hidden.
            double sum = 0.0d;
            for (PriceItem prItem : item.getPrices()) {
                sum += prItem.getPrice().getActual() * prItem.getQty();
            }
            double oldPrice = 0.0d;
            for (PriceItem prItem : item.getPrices()) {
                if (prItem.getPrice().getOld() != 0.0d) {
                    oldPrice += prItem.getPrice().getOld() * prItem.getQty();
                } else {
                    oldPrice += prItem.getPrice().getActual() * prItem.getQty();
                }
            }
            txtOldPrice.setVisibility(oldPrice != sum ? View.VISIBLE : View.GONE);
            txtOldPrice.setPrice(oldPrice);
            txtPrice.setPrice(sum);
            txtBonusCount.setText("+" + item.getProduct().getBonusUser());
            txtQty.setText(String.valueOf(item.getQty()));
            // get(0) needs at least one price entry. A second line is shown only when there are
            // two or more; entries past the second count toward the totals but get no line of
            // their own.
            bindPrice(item.getPrices().get(0), oldPriceTextView1, newPriceTextView1);
            if (item.getPrices().size() > 1) {
                bindPrice(item.getPrices().get(1), oldPriceTextView2, newPriceTextView2);
            }
            priceContainer2.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the bonus area's space, so rows line up whether or
            // not they carry a bonus.
            bonusContainer.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The status shows for by-request, pickup-only or unavailable goods. Unavailable takes
            // precedence over by-request, and by-request over pickup-only.
            statusContainer.setVisibility(item.getProduct().isByRequest() || item.getProduct().getIsPickup() || !item.getProduct().getAvailable() ? View.VISIBLE : View.GONE);
            if (!item.getProduct().getAvailable()) {
                txtStatus.setText(R.string.not_available_in_cart);
            } else if (item.getProduct().isByRequest()) {
                txtStatus.setText(R.string.by_request);
            } else {
                txtStatus.setText(R.string.only_pickup);
            }
            Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
            // Rows on this screen are read-only, so the delete control from the shared cart layout
            // is hidden.
            btnDeleteItem.setVisibility(View.GONE);
        }
        // The gifts caption appears only when at least one gift was collected. Gift rows are bound
        // exactly as the regular rows above.
        if (!ShopUiUtils.isNullOrEmpty(gifts)) {
            giftsCaption.setVisibility(View.VISIBLE);
            for (GoodsItem item : gifts) {
                final View itemView = View.inflate(getContext(), R.layout.cart_listitem, null);
                existingGoodsContainer.addView(itemView);
                final ImageView imgGood = itemView.findViewById(R.id.imgGood);
                final TextView txtBonusCount = itemView.findViewById(R.id.txtBonusCount);
                final TextView txtGoodName = itemView.findViewById(R.id.txtGoodName);
                final TextViewFontExt txtPrice = itemView.findViewById(R.id.txtPrice);
                final TextViewFontExt txtOldPrice = itemView.findViewById(R.id.txtOldPrice);
                final TextView txtQty = itemView.findViewById(R.id.txtQty);
                final View bonusContainer = itemView.findViewById(R.id.bonusContainer);
                final View btnDeleteItem = itemView.findViewById(R.id.deleteCartItem);
                final View statusContainer = itemView.findViewById(R.id.statusContainer);
                final View priceContainer1 = itemView.findViewById(R.id.price1Container);
                final View priceContainer2 = itemView.findViewById(R.id.price2Container);
                final TextViewFontExt newPriceTextView1 = itemView.findViewById(R.id.txtNewPrice_1);
                final TextViewFontExt newPriceTextView2 = itemView.findViewById(R.id.txtNewPrice_2);
                final TextViewFontExt oldPriceTextView1 = itemView.findViewById(R.id.txtOldPrice_1);
                final TextViewFontExt oldPriceTextView2 = itemView.findViewById(R.id.txtOldPrice_2);
                final TextView txtStatus = itemView.findViewById(R.id.txtStatus);
                // setup views with real data
                txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(item.getProduct().getBrand_name(), item.getProduct().getTitle())));
                double sum = 0.0d;
                for (PriceItem prItem : item.getPrices()) {
                    sum += prItem.getPrice().getActual() * prItem.getQty();
                }
                double oldPrice = 0.0d;
                for (PriceItem prItem : item.getPrices()) {
                    if (prItem.getPrice().getOld() != 0.0d) {
                        oldPrice += prItem.getPrice().getOld() * prItem.getQty();
                    } else {
                        oldPrice += prItem.getPrice().getActual() * prItem.getQty();
                    }
                }
                txtOldPrice.setVisibility(oldPrice != sum ? View.VISIBLE : View.GONE);
                txtOldPrice.setPrice(oldPrice);
                txtPrice.setPrice(sum);
                txtBonusCount.setText("+" + item.getProduct().getBonusUser());
                txtQty.setText(String.valueOf(item.getQty()));
                bindPrice(item.getPrices().get(0), oldPriceTextView1, newPriceTextView1);
                if (item.getPrices().size() > 1) {
                    bindPrice(item.getPrices().get(1), oldPriceTextView2, newPriceTextView2);
                }
                priceContainer2.setVisibility(item.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
                bonusContainer.setVisibility(item.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                statusContainer.setVisibility(item.getProduct().isByRequest() || item.getProduct().getIsPickup() || !item.getProduct().getAvailable() ? View.VISIBLE : View.GONE);
                if (!item.getProduct().getAvailable()) {
                    txtStatus.setText(R.string.not_available_in_cart);
                } else if (item.getProduct().isByRequest()) {
                    txtStatus.setText(R.string.by_request);
                } else {
                    txtStatus.setText(R.string.only_pickup);
                }
                Picasso.get().load(item.getProduct().getPicture()).into(imgGood);
                btnDeleteItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: bonus 3 uses the plural text for 3. With bonus 0 and tempBonus 0, only
     * availableBonus is shown. With bonus 0 and tempBonus 5, the text shows both availableBonus
     * and 5.
     */
    @Override
    public void showBonus(int bonus, int tempBonus, int availableBonus) {
        if (bonus != 0) {
            String text = getResources().getQuantityString(R.plurals.use_bonus_plurals,
                    bonus, bonus);
            useBonusText.setText(text);
        } else if (tempBonus == 0) {
            useBonusText.setText(String.format(getString(R.string.bonus_available), String.valueOf(availableBonus)));
        } else {
            useBonusText.setText(String.format(getString(R.string.bonus_available_temp), String.valueOf(availableBonus), String.valueOf(tempBonus)));
        }
    }


    /**
     * Moves to CheckoutPayFragment with the order list and "isExpress" set to true.
     */
    @Override
    public void showOrderHistory(List<Order> list) {
        final Bundle args = new Bundle();
        args.putSerializable("orderList", (Serializable) list);
        args.putBoolean("isExpress", true);
        getRouter6().navigateTo(CheckoutPayFragment.newInstance(args));
    }

    /**
     * The toast appears only if the phone field's own check fails. When it dismisses, the form
     * scrolls up and the phone gets focus.
     */
    @Override
    public void showPhoneInvalid() {
        if (!phoneInput.isValid()) {
            ShopUiUtils.showAutoDismissToast(getContext(), getString(R.string.phone_invalid), () -> focusPhone());
        }
    }

    /**
     * The phone is written into the phone field.
     */
    @Override
    public void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    /**
     * The only place after construction that sets payTypeSelected. A null type clears it and
     * restores the prompt text; an unlisted type leaves the label unchanged but still sets it to
     * true.
     */
    @Override
    public void showPayType(Checkout.PayType payType) {
        if (payType != null) {
            switch (payType) {
                case cashless:
                    payTypeText.setText(getString(R.string.cashless_card));
                    break;
                case cash:
                    payTypeText.setText(getString(R.string.cashless_courier_dns));
                    break;
                case cash_courier:
                    payTypeText.setText(getString(R.string.cash_courier_dns));
                    break;
                case google_pay:
                    payTypeText.setText(getString(R.string.google_pay));
                    break;
                default:
                    break;
            }
            payTypeSelected = true;
        } else {
            payTypeSelected = false;
            payTypeText.setText(getString(R.string.choose_pay_type));
        }
    }

    /**
     * For online delivery with bonus disabled, the type is forced to cashless and the row stops
     * responding to taps. For online delivery with bonus enabled, it opens the two-item chooser;
     * otherwise it opens the offline chooser. The label is written here directly, while
     * payTypeSelected changes only in showPayType.
     */
    @Override
    public void resetPayment() {
        if (deliveryOnline) {
            if (!presenter.isBonusEnabled()) {
                presenter.setPayType(Checkout.PayType.cashless);
                payTypeText.setText(getString(R.string.cashless_card));
                payTypeContainer.setOnClickListener(null);
                page5Tab.setSelected(false);
            } else {
                payTypeContainer.setOnClickListener(view -> showPayTypeDialogOnline(view));
                page5Tab.setSelected(true);
            }
        } else {
            page5Tab.setSelected(true);
            payTypeContainer.setOnClickListener(view -> showPayTypeDialogOffline(view));
        }
    }

    /**
     * The click listener is attached whether or not the row is shown. A GONE row receives no taps.
     */
    @Override
    public void setBonusRowVisible(boolean show) {
        useBonusContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        useBonusContainer.setOnClickListener(view -> openBonus(view));
    }

    /**
     * The presenter is destroyed with the view while rootView stays cached; the next onCreateView
     * attaches the presenter again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Hides the host's footer each time the screen returns to the foreground, then lets the
     * presenter refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFooterVisible(false);
        presenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Uses the base fragment's blocking progress indicator.
     */
    @Override
    public void showProgress() {
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }


}
