/*
 * Shows a store picked for pickup at checkout (address, hours, metro or pickup-point details, a
 * map, and the goods split into available now, delayed and gifts) and lets the user take the whole
 * order at once or in two parts before confirming. The store arrives as a serialized StoreCheckout
 * under the "store" argument and is read in onCreate. onCreateView then finds every view and calls
 * bindCheckout, which fills the store details, wires the listeners and runs populateCartItems;
 * that in turn calls populateGiftItems and populateDelayedItems. The availability string ("full",
 * "delay", "parts" or "split") decides whether the two-order choice is shown, what the radio
 * buttons change, when the create button is enabled and which delivery variant is sent. On
 * confirm, submitPickupOrder logs an analytics event, posts a CheckoutStoreWrapper on the bus and
 * leaves through the router.
 */
package app.checkout2;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.CheckoutStoreWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.PriceItem;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import location.MapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mvp.InjectedFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Screen for one pickup store; every view field below is assigned in onCreateView before
 * bindCheckout reads it, so none of the binding methods may run earlier.
 */
public class CheckoutStoreFragment extends InjectedFragment {
    /**
     * Store being shown, set once in onCreate from the arguments and read by every binding,
     * listener and submit method.
     */
    private StoreCheckout checkout;
    private ViewGroup cartContainer;
    /**
     * List of delayed goods; together with tpzView it is shown by populateDelayedItems and hidden
     * or shown again by the radio listeners in the "parts" case.
     */
    private ViewGroup tpzContainer;
    private View tpzView;
    private TextViewFontExt singleOrderDate;
    private TextViewFontExt addressView;
    private TextViewFontExt worktimeView;
    private TextViewFontExt metroView;
    private TextViewFontExt canPickupView;
    /**
     * Rows for delayed goods placed under the "you can pick up" notice; filled only when a store
     * has both delayed and available goods.
     */
    private ViewGroup goodsContainer;
    private ViewGroup giftsContainer;
    private TextViewFontExt fullOrderDate;
    private TextViewFontExt cartDate;
    private TextViewFontExt tpzDate;
    /**
     * Map child fragment; it must exist before onResume, which posts to its mapView.
     */
    private MapFragment mapFragment;
    private TextViewFontExt daysToStoreView;
    private TextViewFontExt paymentView;
    private ImageView metroColor;
    private View pvzContainer;
    private View metroContainer;
    private View giftView;
    private TextViewFontExt titleView;

    /**
     * Fills the static store info, then the availability panel, then the item lists. The order
     * matters: the listeners read the radio buttons found in onCreateView, and populateCartItems
     * runs last so the delayed section it shows is not hidden by the earlier steps.
     */
    private void bindCheckout() {

        // setupMapFragment below assigns its own new instance, so after this method mapFragment is
        // the one committed into map_container.
        if (mapFragment == null) mapFragment = MapFragment.newEmptyInstance();
        StoreCheckout store = checkout;
        setupMapFragment();
        addressView.setText(store.getAddress());
        worktimeView.setText(store.getWorktime());
        fullOrderDate.setText(store.getPickupAllGoodsFullDate());
        metroView.setText(store.getMetroName());
        // A pickup point shows its own block (title, first payment method, days stored) and hides
        // the metro block; a regular store does the reverse and shows metro only when hasMetro is
        // true.
        if (store.getPvz()) {
            pvzContainer.setVisibility(View.VISIBLE);
            metroContainer.setVisibility(View.GONE);
            titleView.setText(store.getTitle());
            // Only the first payment entry is shown; an empty or null list leaves paymentView with
            // its layout text.
            if (!ShopUiUtils.isNullOrEmpty(store.getPayments())) {
                paymentView.setText(store.getPayments().get(0).getName());
            }
            // getQuantityString picks the plural form for the count and also formats the same
            // count into it; for example, 3 selects the form for 3 and prints "3" in it.
            if (store.getDaysToStore() != null) {
                Integer quantity = store.getDaysToStore();
                final Resources resources = requireContext().getResources();
                daysToStoreView.setText(resources.getQuantityString(R.plurals.plurals_day_to_store, quantity, quantity));
            }
        } else {
            pvzContainer.setVisibility(View.GONE);
            // Metro visibility follows hasMetro, while the name and colour below are set whenever
            // a name exists, even if the block stays hidden.
            metroContainer.setVisibility(store.hasMetro() ? View.VISIBLE : View.GONE);
            if (store.getMetroName() != null) {
                metroView.setText(store.getMetroName());
                metroColor.setColorFilter(store.getFormattedMetroColor());
            }
        }

        // Runs before any radio is checked, so here it only enables the button for "full" and
        // "delay"; for the other values the layout's enabled state stays until a choice is made.
        updateCreateButtonState();

        // The notice and the delayed rows appear only when the order is mixed; with only delayed
        // or only available goods neither is added. Rows are appended to goodsContainer without
        // clearing it first.
        if (!ShopUiUtils.isNullOrEmpty(store.getDelayedGoods()) && !ShopUiUtils.isNullOrEmpty(store.getAvailableGoods())) {
            canPickupView.setVisibility(View.VISIBLE);
            // The string resource is a format template whose placeholder receives the short date
            // for the partial pickup.
            canPickupView.setText(String.format(getString(R.string.you_can_pick_up), store.getPickupFewGoodsShortDate()));
            for (GoodsItem item : store.getDelayedGoods()) {
                View delayedItems = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);
                TextViewFontExt title = delayedItems.findViewById(R.id.txtTitle);
                TextViewFontExt count = delayedItems.findViewById(R.id.txtCount);
                title.setText(item.getProduct().getTitle());
                count.setText(String.valueOf(item.getQty()));
                goodsContainer.addView(delayedItems);
            }
        }
        createOrderView.setOnClickListener(this::onCreateOrderClicked);

        // "full" and "delay" need no choice, so the split panel is hidden. "parts" and "split"
        // show it with different titles but the same two dates. Any other value leaves the panel
        // as the layout defines it.
        switch (store.getAvailability()) {
            case "full":
            case "delay":
                splitOrderContainer.setVisibility(View.GONE);
                break;

            case "parts":
                splitOrderContainer.setVisibility(View.VISIBLE);
                splitOrderTitle.setText(R.string.available_goods);
                splitOrderDate.setText(store.getPickupFewGoodsFullDate());
                singleOrderDate.setText(store.getPickupAllGoodsFullDate());
                break;
            case "split":
                splitOrderContainer.setVisibility(View.VISIBLE);
                splitOrderTitle.setText(R.string.two_order);
                splitOrderDate.setText(store.getPickupFewGoodsFullDate());
                singleOrderDate.setText(store.getPickupAllGoodsFullDate());
                break;
        }

        // The two radio buttons are not kept exclusive by a group here; each listener unchecks the
        // other one itself.
        allOrderButton.setOnClickListener(this::onAllOrderSelected);
        splitOrderButton.setOnClickListener(v -> onSplitOrderSelected(store, v));

        // Set after the switch so pickup points always start with the generic cart header; later
        // radio clicks can still overwrite it.
        if (store.getPvz()) {
            cartDate.setText(R.string.your_cart);
        }

        populateCartItems();
    }

    /**
     * Creating the order only submits; button enabling is handled separately by
     * updateCreateButtonState.
     */
    private void onCreateOrderClicked(View view) {
        submitPickupOrder();
    }

    /**
     * Whole-order choice. For "parts" it shows the delayed section again. For the other values it
     * resets the two section headers to their generic labels instead of dates.
     */
    private void onAllOrderSelected(View view) {
        splitOrderButton.setChecked(false);

        if (checkout.getAvailability().equals("parts")) {
            tpzView.setVisibility(View.VISIBLE);
            tpzContainer.setVisibility(View.VISIBLE);
        } else {
            cartDate.setText(getString(R.string.cart));
            tpzDate.setText(getString(R.string.tpz_header));
        }

        // Checking a radio is what enables the create button for "parts" and "split".
        updateCreateButtonState();
    }

    /**
     * Split choice. For "parts" it hides the delayed section, leaving only the available goods.
     * Otherwise the headers show the pickup dates: the partial date for the cart and the full date
     * for the delayed list.
     */
    private void onSplitOrderSelected(StoreCheckout store, View view) {
        allOrderButton.setChecked(false);

        // Reads availability from the field; store is the same object captured in bindCheckout,
        // used here only for the dates.
        if (checkout.getAvailability().equals("parts")) {
            tpzView.setVisibility(View.GONE);
            tpzContainer.setVisibility(View.GONE);
        } else {
            cartDate.setText(store.getPickupFewGoodsFullDate());
            tpzDate.setText(store.getPickupAllGoodsFullDate());
        }

        updateCreateButtonState();
    }

    /**
     * Run through mapView.post from onResume, so the map view has been laid out before it is asked
     * to focus on the store.
     */
    private void updateMap() {
        mapFragment.focusStore(checkout, 4.0f);
    }

    /**
     * The bundle must carry a Serializable StoreCheckout under "store", because onCreate casts
     * that entry. The screen returns the same fragment instance each time getFragment is called.
     */
    public static SupportAppScreen newInstanceScreen(Bundle params) {
        CheckoutStoreFragment f = new CheckoutStoreFragment();
        f.setArguments(params);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return f;
            }
        };
    }

    /**
     * Creates the map fragment and puts it into map_container. executePendingTransactions runs the
     * replace right away instead of later on the main thread, and commitAllowingStateLoss lets the
     * commit go ahead even after state has been saved.
     */
    private void setupMapFragment() {
        mapFragment = MapFragment.newEmptyInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container, mapFragment, "map")
                .commitAllowingStateLoss();

        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Binds one price line. The first view gets the old price and is visible only when that price
     * is non-zero; the second gets "actual ₽ x qtyшт." and turns offer_green when there is an old
     * price. Example: old 120, actual 100, qty 2 shows 120 and "100 ₽ x 2шт." in green. Old 0
     * hides the first view and leaves the second in text_subtitle_2.
     */
    private void bindPriceItem(PriceItem price, TextViewFontExt oldPrice, TextViewFontExt newPrice) {
        // Despite the local names, itemNewPrice holds the old price and itemOldPrice holds the
        // actual price, and they are used in those roles below.
        Double itemNewPrice = price.getPrice().getOld();
        Double itemOldPrice = price.getPrice().getActual();
        int qty = price.getQty();

        oldPrice.setVisibility(itemNewPrice != 0 ? View.VISIBLE : View.GONE);
        oldPrice.setPrice(itemNewPrice);

        int colorNegative = ContextCompat.getColor(oldPrice.getContext(), R.color.offer_green);
        int colorPositive = ContextCompat.getColor(oldPrice.getContext(), R.color.text_subtitle_2);

        newPrice.setTextColor(itemNewPrice != 0 ? colorNegative : colorPositive);
        String label = String.format("%s ₽ x %dшт.", newPrice.formatNumber(itemOldPrice), qty);
        newPrice.setText(label);
    }

    /**
     * Rebuilds the available-goods list from scratch; cartContainer is cleared, while the gift and
     * delayed lists are filled by the calls at the end.
     */
    private void populateCartItems() {
        cartContainer.removeAllViews();
        List<GoodsItem> items = checkout.getAvailableGoods();
        List<GoodsItem> giftItems = new ArrayList<>();

        // Non-gift items get a row here, and gift items are set aside so they appear only in the
        // gift section.
        for (GoodsItem cartItem : items) {
            if (!cartItem.getProduct().isGift()) {
                View cartListItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                cartContainer.addView(cartListItem);
                // View
                ImageView img = (ImageView) cartListItem.findViewById(R.id.imgGood);
                TextViewFontExt txtBonusCount = (TextViewFontExt) cartListItem.findViewById(R.id.txtBonusCount);
                TextViewFontExt txtGoodName = (TextViewFontExt) cartListItem.findViewById(R.id.txtGoodName);
                TextViewFontExt txtPrice = (TextViewFontExt) cartListItem.findViewById(R.id.txtPrice);
                TextViewFontExt txtOldPrice = (TextViewFontExt) cartListItem.findViewById(R.id.txtOldPrice);
                TextViewFontExt txtQty = (TextViewFontExt) cartListItem.findViewById(R.id.txtQty);
                View bonusContainer = cartListItem.findViewById(R.id.bonusContainer);
                View deleted = cartListItem.findViewById(R.id.deleteCartItem);
                View favoriteProduct = cartListItem.findViewById(R.id.favoriteProduct);
                View statusContainer = cartListItem.findViewById(R.id.statusContainer);
                cartListItem.findViewById(R.id.price1Container);
                View price2Container = cartListItem.findViewById(R.id.price2Container);

                TextViewFontExt txtNewPrice_1 = (TextViewFontExt) cartListItem.findViewById(R.id.txtNewPrice_1);
                TextViewFontExt txtNewPrice_2 = (TextViewFontExt) cartListItem.findViewById(R.id.txtNewPrice_2);
                TextViewFontExt txtOldPrice_1 = (TextViewFontExt) cartListItem.findViewById(R.id.txtOldPrice_1);
                TextViewFontExt txtOldPrice_2 = (TextViewFontExt) cartListItem.findViewById(R.id.txtOldPrice_2);

                TextView txtStatus = (TextViewFontExt) cartListItem.findViewById(R.id.txtStatus);
                txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(cartItem.getProduct().getBrand_name(), cartItem.getProduct().getTitle())));
                // total sums actual price times qty over all price lines. totalOld uses the old
                // price where it is non-zero and the actual price otherwise. Example: lines
                // (actual 100, old 120, qty 2) and (actual 90, old 0, qty 1) give total 290 and
                // totalOld 330, so the crossed price is shown. With no old prices both sums match
                // and it is hidden.
                double total = 0;
                double totalOld = 0;
                for (PriceItem priceItem : cartItem.getPrices()) {
                    total += priceItem.getPrice().getActual() * priceItem.getQty();
                }
                for (PriceItem priceItem : cartItem.getPrices()) {
                    if (priceItem.getPrice().getOld() != 0) {
                        totalOld += priceItem.getPrice().getOld() * priceItem.getQty();
                    } else {
                        totalOld += priceItem.getPrice().getActual() * priceItem.getQty();
                    }
                }

                txtOldPrice.setVisibility(total != totalOld ? View.VISIBLE : View.GONE);
                txtOldPrice.setPrice(totalOld);
                txtPrice.setPrice(total);
                txtBonusCount.setText("+" + cartItem.getProduct().getBonusUser());
                txtQty.setText(String.valueOf(cartItem.getQty()));

                // Reads the first price line without a check, so each available item is expected
                // to have at least one; a second line fills the second row, and price2Container is
                // shown only then.
                bindPriceItem(cartItem.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                if (cartItem.getPrices().size() > 1) {
                    bindPriceItem(cartItem.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                }
                price2Container.setVisibility(cartItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
                // Binding
                bonusContainer.setVisibility(cartItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                // The status line is hidden only for an available product that is neither by
                // request nor pickup-only. Availability is checked first, so an unavailable
                // by-request product shows "not available".
                statusContainer.setVisibility(!cartItem.getProduct().isByRequest() && !cartItem.getProduct().getIsPickup() && cartItem.getProduct().getAvailable() ? View.GONE : View.VISIBLE);

                if (!cartItem.getProduct().getAvailable()) {
                    txtStatus.setText(R.string.not_available_in_cart);
                } else if (cartItem.getProduct().isByRequest()) {
                    txtStatus.setText(R.string.by_request);
                } else {
                    txtStatus.setText(R.string.only_pickup);
                }

                Picasso
                        .get()
                        .load(cartItem.getProduct().getPicture())
                        .into(img);
                // Hide delete&favorites btn
                deleted.setVisibility(View.GONE);
                favoriteProduct.setVisibility(View.GONE);
            } else {
                giftItems.add(cartItem);
            }

        }

        // getDelayedGoods may be null here, and then no delayed gifts are added. Delayed gifts are
        // taken by the item's own isGift flag, while available gifts above are taken by the
        // product's flag.
        if (checkout.getDelayedGoods() != null) {
            for (GoodsItem giftItem : checkout.getDelayedGoods()) {
                if (giftItem.isGift()) {
                    giftItems.add(giftItem);
                }
            }
        }

        // The gift section becomes visible only when at least one gift was found among the
        // available or delayed goods.
        if (!ShopUiUtils.isNullOrEmpty(giftItems)) {
            populateGiftItems(giftItems);
        }

        populateDelayedItems();
    }

    /**
     * Appends one row per gift to giftsContainer without clearing it, and shows the gift header.
     * Totals and status follow the same rules as in populateCartItems.
     */
    private void populateGiftItems(List<GoodsItem> giftItems) {
        giftView.setVisibility(View.VISIBLE);

        for (GoodsItem giftItem : giftItems) {
            View giftListItem = View.inflate(getContext(), R.layout.cart_listitem, null);
            giftsContainer.addView(giftListItem);
            // View
            ImageView img = giftListItem.findViewById(R.id.imgGood);
            TextViewFontExt txtBonusCount = giftListItem.findViewById(R.id.txtBonusCount);
            TextViewFontExt txtGoodName = giftListItem.findViewById(R.id.txtGoodName);
            TextViewFontExt txtPrice = giftListItem.findViewById(R.id.txtPrice);
            TextViewFontExt txtOldPrice = giftListItem.findViewById(R.id.txtOldPrice);
            TextViewFontExt txtQty = giftListItem.findViewById(R.id.txtQty);
            View bonusContainer = giftListItem.findViewById(R.id.bonusContainer);
            View deleted = giftListItem.findViewById(R.id.deleteCartItem);
            View statusContainer = giftListItem.findViewById(R.id.statusContainer);
            giftListItem.findViewById(R.id.price1Container);
            View price2Container = giftListItem.findViewById(R.id.price2Container);

            TextViewFontExt txtNewPrice_1 = giftListItem.findViewById(R.id.txtNewPrice_1);
            TextViewFontExt txtNewPrice_2 = giftListItem.findViewById(R.id.txtNewPrice_2);
            TextViewFontExt txtOldPrice_1 = giftListItem.findViewById(R.id.txtOldPrice_1);
            TextViewFontExt txtOldPrice_2 = giftListItem.findViewById(R.id.txtOldPrice_2);

            TextView txtStatus = giftListItem.findViewById(R.id.txtStatus);
            txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(giftItem.getProduct().getBrand_name(), giftItem.getProduct().getTitle())));
            double total = 0;
            double totalOld = 0;
            for (PriceItem priceItem : giftItem.getPrices()) {
                total += priceItem.getPrice().getActual() * priceItem.getQty();
            }
            for (PriceItem priceItem : giftItem.getPrices()) {
                if (priceItem.getPrice().getOld() != 0) {
                    totalOld += priceItem.getPrice().getOld() * priceItem.getQty();
                } else {
                    totalOld += priceItem.getPrice().getActual() * priceItem.getQty();
                }
            }

            txtOldPrice.setVisibility(total != totalOld ? View.VISIBLE : View.GONE);
            txtOldPrice.setPrice(totalOld);
            txtPrice.setPrice(total);
            txtBonusCount.setText("+" + giftItem.getProduct().getBonusUser());
            txtQty.setText(String.valueOf(giftItem.getQty()));
            // Guarded here, unlike the other lists, so a gift with an empty price list skips
            // binding the first price row.
            if (!ShopUiUtils.isNullOrEmpty(giftItem.getPrices())) {
                bindPriceItem(giftItem.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
            }
            if (giftItem.getPrices().size() > 1) {
                bindPriceItem(giftItem.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
            }
            price2Container.setVisibility(giftItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
            // Binding
            bonusContainer.setVisibility(giftItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
            statusContainer.setVisibility(!giftItem.getProduct().isByRequest() && !giftItem.getProduct().getIsPickup() && giftItem.getProduct().getAvailable() ? View.GONE : View.VISIBLE);

            // An unavailable gift also loses its total price. The name is set again with the same
            // text as above.
            if (!giftItem.getProduct().getAvailable()) {
                txtStatus.setText(R.string.not_available_in_cart);
                txtPrice.setVisibility(View.GONE);
                txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(giftItem.getProduct().getBrand_name(), giftItem.getProduct().getTitle())));
            } else if (giftItem.getProduct().isByRequest()) {
                txtStatus.setText(R.string.by_request);
            } else {
                txtStatus.setText(R.string.only_pickup);
            }

            Picasso
                    .get()
                    .load(giftItem.getProduct().getPicture())
                    .into(img);
            // Hide delete btn
            deleted.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the delayed list and shows its section when there are delayed goods; with none,
     * both views keep their current visibility.
     */
    private void populateDelayedItems() {
        tpzContainer.removeAllViews();
        List<GoodsItem> items = checkout.getDelayedGoods();
        if (!ShopUiUtils.isNullOrEmpty(items)) {
            tpzView.setVisibility(View.VISIBLE);
            tpzContainer.setVisibility(View.VISIBLE);
            for (GoodsItem goodsItem : items) {
                {
                    View cartListItem = View.inflate(getContext(), R.layout.cart_listitem, null);
                    tpzContainer.addView(cartListItem);
                    // View
                    ImageView img = (ImageView) cartListItem.findViewById(R.id.imgGood);
                    TextViewFontExt txtBonusCount = (TextViewFontExt) cartListItem.findViewById(R.id.txtBonusCount);
                    TextViewFontExt txtGoodName = (TextViewFontExt) cartListItem.findViewById(R.id.txtGoodName);
                    TextViewFontExt txtPrice = (TextViewFontExt) cartListItem.findViewById(R.id.txtPrice);
                    TextViewFontExt txtOldPrice = (TextViewFontExt) cartListItem.findViewById(R.id.txtOldPrice);
                    TextViewFontExt txtQty = (TextViewFontExt) cartListItem.findViewById(R.id.txtQty);
                    View bonusContainer = cartListItem.findViewById(R.id.bonusContainer);
                    View deleted = cartListItem.findViewById(R.id.deleteCartItem);
                    View statusContainer = cartListItem.findViewById(R.id.statusContainer);
                    cartListItem.findViewById(R.id.price1Container);
                    View price2Container = cartListItem.findViewById(R.id.price2Container);

                    TextViewFontExt txtNewPrice_1 = (TextViewFontExt) cartListItem.findViewById(R.id.txtNewPrice_1);
                    TextViewFontExt txtNewPrice_2 = (TextViewFontExt) cartListItem.findViewById(R.id.txtNewPrice_2);
                    TextViewFontExt txtOldPrice_1 = (TextViewFontExt) cartListItem.findViewById(R.id.txtOldPrice_1);
                    TextViewFontExt txtOldPrice_2 = (TextViewFontExt) cartListItem.findViewById(R.id.txtOldPrice_2);

                    TextView txtStatus = (TextViewFontExt) cartListItem.findViewById(R.id.txtStatus);
                    txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
                    double total = 0;
                    double totalOld = 0;
                    // Same total and old-total sums as in populateCartItems; the block further
                    // down then replaces the price, bonus and quantity values set from them.
                    for (PriceItem priceItem : goodsItem.getPrices()) {
                        total += priceItem.getPrice().getActual() * priceItem.getQty();
                    }
                    for (PriceItem priceItem : goodsItem.getPrices()) {
                        if (priceItem.getPrice().getOld() != 0) {
                            totalOld += priceItem.getPrice().getOld() * priceItem.getQty();
                        } else {
                            totalOld += priceItem.getPrice().getActual() * priceItem.getQty();
                        }
                    }

                    txtOldPrice.setVisibility(total != totalOld ? View.VISIBLE : View.GONE);
                    txtOldPrice.setPrice(totalOld);
                    txtPrice.setPrice(total);
                    txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
                    txtQty.setText(String.valueOf(goodsItem.getQty()));

                    // Reads the first price line without a check, like the available goods.
                    bindPriceItem(goodsItem.getPrices().get(0), txtOldPrice_1, txtNewPrice_1);
                    if (goodsItem.getPrices().size() > 1) {
                        bindPriceItem(goodsItem.getPrices().get(1), txtOldPrice_2, txtNewPrice_2);
                    }
                    price2Container.setVisibility(goodsItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);


                    // Binding
                    bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                    statusContainer.setVisibility(!goodsItem.getProduct().isByRequest() && !goodsItem.getProduct().getIsPickup() && goodsItem.getProduct().getAvailable() ? View.GONE : View.VISIBLE);

                    if (!goodsItem.getProduct().getAvailable()) {
                        txtStatus.setText(R.string.not_available_in_cart);
                    } else if (goodsItem.getProduct().isByRequest()) {
                        txtStatus.setText(R.string.by_request);
                    } else {
                        txtStatus.setText(R.string.only_pickup);
                    }

                    {
                        txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
                    }
                    Picasso
                            .get()
                            .load(goodsItem.getProduct().getPicture())
                            .into(img);
                    // Hide delete btn
                    deleted.setVisibility(View.GONE);

                    {
                        // Overrides the earlier sums: the main price becomes the product's own
                        // actual price. The old price then stays in its slot but turns INVISIBLE
                        // when it equals 0.0, rather than GONE when the sums match.
                        txtPrice.setPrice(goodsItem.getProduct().getPrice().getActual());
                        txtOldPrice.setVisibility(goodsItem.getProduct().getPrice().getOld().equals(0.0) ? View.INVISIBLE : View.VISIBLE);
                        txtOldPrice.setPrice(goodsItem.getProduct().getPrice().getOld());
                        txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
                        txtQty.setText(String.valueOf(goodsItem.getQty()));
                        bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                        Picasso
                                .get()
                                .load(goodsItem.getProduct().getPicture())
                                .into(img);
                    }
                }
            }
        }
    }

    /**
     * Back leaves through the same router used after a submit.
     */
    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    /**
     * Logs the pickup choice, then sends the chosen store and delivery variant on the bus and
     * leaves the screen.
     */
    public void submitPickupOrder() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_type", "checkout");
        map.put("screen_name", "");
        map.put("screen_classname", "CheckoutStoreFragment");

        map.put("action", "delivery_type_address_success");
        map.put("delivery_type", "pickup");

        // Analytics are sent with the "checkout_action" event name before the wrapper is built, so
        // the event is logged whatever the variant turns out to be.
        analyticsHelper.trackDorsalinEvent(map, "checkout_action");



        CheckoutStoreWrapper wrapper = new CheckoutStoreWrapper();

        // "full" and "delay" always send single. "split" sends single when the whole-order radio
        // is checked and split otherwise. Every other value, "parts" included, sends single or
        // parts the same way, so an unchecked pair sends split or parts.
        switch (checkout.getAvailability()) {
            case "full":
            case "delay":
                wrapper.setDeliveryVariant(CheckoutStoreWrapper.DeliveryVariant.single);
                break;
            case "split":
                wrapper.setDeliveryVariant(allOrderButton.isChecked() ? CheckoutStoreWrapper.DeliveryVariant.single : CheckoutStoreWrapper.DeliveryVariant.split);
                break;
            default:
                wrapper.setDeliveryVariant(allOrderButton.isChecked() ? CheckoutStoreWrapper.DeliveryVariant.single : CheckoutStoreWrapper.DeliveryVariant.parts);
                break;
        }

        wrapper.setStoreCheckout(checkout);

        // The wrapper is posted before navigating away, while the radio state it was built from is
        // still valid; whoever is subscribed for CheckoutStoreWrapper receives the store.
        bus.post(wrapper);
        getRouter6().exit();
        // exit is called a second time right after the first one.
        getRouter6().exit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so the fragment must be created through
        // newInstanceScreen or given the same "store" argument.
        this.checkout = (StoreCheckout) getArguments().getSerializable("store");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.choose_store_type_frg, null);
        cartContainer = view.findViewById(R.id.cartContainer);
        tpzContainer = view.findViewById(R.id.tpzContainer);
        tpzView = view.findViewById(R.id.tpz);
        splitOrderContainer = view.findViewById(R.id.splitOrderContainer);
        singleOrderDate = view.findViewById(R.id.singleOrderDate);
        splitOrderDate = view.findViewById(R.id.splitOrderDate);
        splitOrderTitle = view.findViewById(R.id.splitOrderTitle);
        allOrderButton = view.findViewById(R.id.rBtnAllOrder);
        splitOrderButton = view.findViewById(R.id.rBtnSplitOrder);
        createOrderView = view.findViewById(R.id.createOrder);
        addressView = view.findViewById(R.id.txtAddressName);
        worktimeView = view.findViewById(R.id.txtWorktime);
        metroView = view.findViewById(R.id.txtMetro);
        canPickupView = view.findViewById(R.id.txtCanPickup);
        goodsContainer = view.findViewById(R.id.goodsContainer);
        giftView = view.findViewById(R.id.gift);
        giftsContainer = view.findViewById(R.id.giftsContainer);
        fullOrderDate = view.findViewById(R.id.fullOrderDate);
        cartDate = view.findViewById(R.id.cartDate);
        tpzDate = view.findViewById(R.id.tpzDate);
        pvzContainer = view.findViewById(R.id.pvzContainer);
        metroContainer = view.findViewById(R.id.metroContainer);
        paymentView = view.findViewById(R.id.txtPayment);
        daysToStoreView = view.findViewById(R.id.daysToStore);
        titleView = view.findViewById(R.id.txtTitle);
        metroColor = view.findViewById(R.id.imgMetro);
        // findTitleView is called on the inflated view; its text is set before binding so the
        // header is in place on the first frame.
        findTitleView(view).setText(R.string.address_and_type_delivery);
        // Binding runs inside onCreateView, so the map child fragment is committed and executed
        // before onResume posts to its mapView.
        bindCheckout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Depends on setupMapFragment having run in onCreateView; posting defers the focus until
        // the map view's queue is processed.
        mapFragment.mapView.post(this::updateMap);

        setFooterVisible(false);
    }

    /**
     * Choice-panel and create-button views, assigned in onCreateView along with the fields above
     * and used by bindCheckout, the radio listeners, submitPickupOrder and
     * updateCreateButtonState.
     */
    private View splitOrderContainer;
    private TextViewFontExt splitOrderDate;
    private TextViewFontExt splitOrderTitle;
    private RadioButton allOrderButton;
    private RadioButton splitOrderButton;
    private TextViewFontExt createOrderView;

    /**
     * Only ever enables the button: "full" and "delay" need no choice, and the other values need
     * one of the radios checked. No branch disables it, so its disabled state comes only from the
     * layout.
     */
    void updateCreateButtonState() {
        if (checkout.getAvailability().equals("full") || checkout.getAvailability().equals("delay")) {
            createOrderView.setEnabled(true);
        } else if (splitOrderButton.isChecked() || allOrderButton.isChecked()) {
            createOrderView.setEnabled(true);
        }
    }

}
