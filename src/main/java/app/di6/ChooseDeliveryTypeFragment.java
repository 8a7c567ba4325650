/*
 * Shows a checkout step where the buyer picks a delivery address and, when the order allows it,
 * chooses between one shipment and a split into two, then posts that choice and leaves. The order
 * arrives serialized in the arguments under "orderWrapper" and can later be replaced by the
 * presenter through showNewOrder, while saved addresses arrive through showAddresses. The goods of
 * the single order are drawn into three lists from one row layout: regular items, gifts and
 * by-request items. The submit button is enabled only inside updateSubmitState, which each
 * selection path calls after changing selectedAddress or the radios. submitDelivery packs the
 * variant, address and order into a CheckoutDeliveryWrapper, posts it on the bus and exits through
 * the router.
 */
package app.di6;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.CheckoutDeliveryWrapper;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.NewOrderWrapper;
import com.zaldanix.lapy.models.PriceItem;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.mvp.InjectedFragment;
import app.ui.address.AddDeliveryAddressFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Implements CheckoutDeliveryView so the injected presenter can push order data, addresses and
 * progress state into this screen.
 */
public class ChooseDeliveryTypeFragment extends InjectedFragment implements CheckoutDeliveryView {

    /**
     * Attached to this fragment on every onCreateView and destroyed on every onDestroyView, so it
     * is bound only while a view exists.
     */
    @Inject
    CheckoutDeliveryPresenter presenter;

    /**
     * Inflated once and kept across view recreation; onCreateView reuses it, so the lookups and
     * click listeners set on first inflation stay in place.
     */
    View rootView;
    /**
     * Row containers below are cleared before each redraw, so calling the fill methods again never
     * stacks duplicate rows.
     */
    ViewGroup cartContainer;
    ViewGroup tpzContainer;
    ViewGroup addressContainer;
    /**
     * Section wrapper for by-request items, shown only when at least one such item exists.
     */
    View tpzView;
    /**
     * Section wrapper for regular items, hidden when every item is a gift or by request.
     */
    View cartView;
    ViewGroup giftsContainer;
    View giftView;
    View allContainer;
    /**
     * Visible only when the order reports it can be split; otherwise the radios below play no part
     * in enabling submit.
     */
    View splitOrderContainer;
    TextViewFontExt singleOrderDate;
    TextViewFontExt splitOrderDate;
    TextViewFontExt createOrderButton;
    TextViewFontExt addAddressButton;
    /**
     * The two radios are kept mutually exclusive by their own click handlers, each unchecking the
     * other, not by a shared group.
     */
    RadioButton allOrderRadio;
    RadioButton splitOrderRadio;
    /**
     * Section headers that show the two split delivery dates in split mode and the plain section
     * titles in single mode.
     */
    TextViewFontExt cartDate;
    TextViewFontExt tpzDate;
    /**
     * Null means no address is chosen; it is reset on every showAddresses call and when courier
     * delivery is reported unavailable.
     */
    Address selectedAddress;
    /**
     * Set from the arguments in onCreate and replaced by showNewOrder; populateViews and
     * updateSubmitState both read it, so it must be set before either runs.
     */
    NewOrderWrapper orderWrapper;
    /**
     * Set before each trip to the add-address screen and cleared in onResume when that trip comes
     * back with the presenter still reporting no addresses.
     */
    boolean navigatedToAddress = false;

    private void onAddAddressClick(final View view) {
        openAddAddress();
    }

    private void onCreateOrderClick(final View view) {
        submitDelivery();
    }

    private void exitFlow() {
        getRouter6().exit();
    }

    /**
     * Expects the split list to hold at least two entries: entry 0 dates the regular section and
     * entry 1 the by-request section.
     */
    private void onSplitOrderSelected(View v) {
        allOrderRadio.setChecked(false);
        cartDate.setText(orderWrapper.getSplitOrder().get(0).getDate());
        tpzDate.setText(orderWrapper.getSplitOrder().get(1).getDate());
        updateSubmitState();
    }

    /**
     * Rows are separate inflated layouts with no shared radio group, so every row's radio is
     * unchecked before the tapped one is checked; each row must contain R.id.rBtn.
     */
    private void onAddressSelected(List<Address> addresses, final int finalI, RadioButton rBtn, final View view) {
        presenter.selectAddress(addresses.get(finalI));
        for (int childOrientArrowIndex = 0; childOrientArrowIndex < addressContainer.getChildCount(); childOrientArrowIndex++) {
            View child = addressContainer.getChildAt(childOrientArrowIndex);
            RadioButton otherBtn = child.findViewById(R.id.rBtn);
            otherBtn.setChecked(false);
        }
        rBtn.setChecked(true);
        // Stored after telling the presenter, then updateSubmitState re-evaluates the button with
        // the new address.
        selectedAddress = addresses.get(finalI);
        updateSubmitState();
    }

    /**
     * Creates the fragment once and returns a screen whose getFragment hands back that same
     * instance on every call; args must carry a serializable "orderWrapper" because onCreate reads
     * it.
     */
    public static SupportAppScreen newScreen(Bundle args) {
        final ChooseDeliveryTypeFragment fragment = new ChooseDeliveryTypeFragment();
        fragment.setArguments(args);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }

        };
    }

    /**
     * Binds one price tier. An old price of 0 means no discount: the old price is hidden and the
     * current price turns grey; any other value shows the old price and colours the current one
     * green. With qty 3 the text ends in "₽ x 3шт." after the formatted actual price.
     */
    private void bindPrice(PriceItem priceItem, TextViewFontExt oldPriceView, TextViewFontExt priceView) {
        Double oldPrice = priceItem.getPrice().getOld();
        Double newPrice = priceItem.getPrice().getActual();
        int qty = priceItem.getQty();
        oldPriceView.setVisibility(oldPrice != 0 ? View.VISIBLE : View.GONE);
        oldPriceView.setPrice(oldPrice);
        final int green = ContextCompat.getColor(oldPriceView.getContext(), R.color.offer_green);
        final int grey = ContextCompat.getColor(oldPriceView.getContext(), R.color.text_subtitle_2);
        priceView.setTextColor(oldPrice == 0 ? grey : green);
        priceView.setText(String.format("%s ₽ x %dшт.", priceView.formatNumber(newPrice), qty));
    }

    /**
     * Redraws the regular list and, through fillGiftItems and fillTpzItems, the other two. A first
     * pass only decides whether the regular section is visible; the second pass draws rows and
     * collects gifts.
     */
    private void fillCartItems() {
        // Both containers are cleared here because fillGiftItems only appends and relies on this
        // call to empty the gift list.
        cartContainer.removeAllViews();
        giftsContainer.removeAllViews();
        List<GoodsItem> goodsItems = orderWrapper.getSingleOrder().getGoodsItems();
        List<GoodsItem> giftItems = new ArrayList<>();
        List<GoodsItem> cartItems = new ArrayList<>();
        for (GoodsItem item : goodsItems) {
            if (item.isGift() || item.getProduct().isByRequest()) {
                continue;
            }
            cartItems.add(item);
        }
        if (ShopUiUtils.isNullOrEmpty(cartItems)) {
            cartView.setVisibility(View.GONE);
        } else {
            cartView.setVisibility(View.VISIBLE);
        }
        for (GoodsItem goodsItem : goodsItems) {
            // The gift check comes before the by-request check, so an item flagged both ways goes
            // to the gift list here and is also picked up by fillTpzItems.
            if (goodsItem.isGift()) {
                giftItems.add(goodsItem);
                continue;
            }
            if (goodsItem.getProduct().isByRequest()) {
                continue;
            }
            View cartItemView = View.inflate(getContext(), R.layout.cart_listitem, null);
            cartContainer.addView(cartItemView);
            ImageView productImage = cartItemView.findViewById(R.id.imgGood);
            ImageView deleteCartItem = cartItemView.findViewById(R.id.imgDelete);
            TextViewFontExt txtBonusCount = cartItemView.findViewById(R.id.txtBonusCount);
            TextViewFontExt txtGoodName = cartItemView.findViewById(R.id.txtGoodName);
            TextViewFontExt txtPrice = cartItemView.findViewById(R.id.txtPrice);
            TextViewFontExt txtOldPrice = cartItemView.findViewById(R.id.txtOldPrice);
            TextViewFontExt txtQty = cartItemView.findViewById(R.id.txtQty);
            View bonusContainer = cartItemView.findViewById(R.id.bonusContainer);
            View deleteCartItemContainer = cartItemView.findViewById(R.id.deleteCartItem);
            View favoriteProduct = cartItemView.findViewById(R.id.favoriteProduct);
            View statusContainer = cartItemView.findViewById(R.id.statusContainer);
            cartItemView.findViewById(R.id.price1Container);
            View price2Container = cartItemView.findViewById(R.id.price2Container);
            TextViewFontExt txtNewPrice1 = cartItemView.findViewById(R.id.txtNewPrice_1);
            TextViewFontExt txtNewPrice2 = cartItemView.findViewById(R.id.txtNewPrice_2);
            TextViewFontExt txtOldPrice1 = cartItemView.findViewById(R.id.txtOldPrice_1);
            TextViewFontExt txtOldPrice2 = cartItemView.findViewById(R.id.txtOldPrice_2);
            TextViewFontExt txtStatus = cartItemView.findViewById(R.id.txtStatus);
            txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
            // Sums qty times actual price over all tiers; for tiers {2 at 90} and {1 at 80} the
            // total is 260.
            double newPriceSummary = 0;
            for (PriceItem priceItem : goodsItem.getPrices()) {
                double qty = priceItem.getQty();
                double price = priceItem.getPrice().getActual();
                newPriceSummary += (qty * price);
            }
            // Uses the old price where one is set and the actual price otherwise, so for {2 at 90,
            // old 100} and {1 at 80, old 0} the total is 200 + 80 = 280 and the old price is shown
            // because 280 differs from 260.
            double oldPriceSummary = 0;
            for (PriceItem priceItem : goodsItem.getPrices()) {
                if (priceItem.getPrice().getOld() != 0) {
                    double qty = priceItem.getQty();
                    double price = priceItem.getPrice().getOld();
                    oldPriceSummary += (qty * price);
                } else {
                    double qty = priceItem.getQty();
                    double price = priceItem.getPrice().getActual();
                    oldPriceSummary += (qty * price);
                }
            }
            txtOldPrice.setVisibility(oldPriceSummary != newPriceSummary ? View.VISIBLE : View.GONE);
            txtOldPrice.setPrice(oldPriceSummary);
            txtPrice.setPrice(newPriceSummary);
            txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
            txtQty.setText(String.valueOf(goodsItem.getQty()));
            // Expects at least one price tier; tiers past the second are not shown anywhere in the
            // row.
            bindPrice(goodsItem.getPrices().get(0), txtOldPrice1, txtNewPrice1);
            if (goodsItem.getPrices().size() > 1) {
                bindPrice(goodsItem.getPrices().get(1), txtOldPrice2, txtNewPrice2);
            }
                price2Container.setVisibility(goodsItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the bonus slot's space so rows line up whether or
            // not a bonus exists.
            bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The status row appears for by-request, pickup-only or unavailable products; the text
            // below picks unavailable first, then by request, then pickup only, and is set even
            // when the row stays hidden.
            statusContainer.setVisibility(goodsItem.getProduct().isByRequest() || goodsItem.getProduct().getIsPickup() || !goodsItem.getProduct().getAvailable() ? View.VISIBLE : View.GONE);
            if (!goodsItem.getProduct().getAvailable()) {
                txtStatus.setText(R.string.not_available_in_cart);
            } else if (goodsItem.getProduct().isByRequest()) {
                txtStatus.setText(R.string.by_request);
            } else {
                txtStatus.setText(R.string.only_pickup);
            }
            Picasso.get().load(goodsItem.getProduct().getPicture()).into(productImage);
            // Checkout rows are read-only, so the delete and favourite controls of the shared row
            // layout are hidden.
            deleteCartItemContainer.setVisibility(View.GONE);
            favoriteProduct.setVisibility(View.GONE);
            deleteCartItem.setVisibility(View.GONE);
            txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
            // These product-level writes replace the tier totals and old-price visibility set
            // above, so the row ends with the product's own actual and old price, and the old
            // price is hidden when that old price equals 0.
            txtPrice.setPrice(goodsItem.getProduct().getPrice().getActual());
            txtOldPrice.setVisibility(goodsItem.getProduct().getPrice().getOld().equals(0d) ? View.INVISIBLE : View.VISIBLE);
            txtOldPrice.setPrice(goodsItem.getProduct().getPrice().getOld());
            txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
            txtQty.setText(String.valueOf(goodsItem.getQty()));
            bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
            Picasso.get().load(goodsItem.getProduct().getPicture()).into(productImage);
        }
        // The gift section is drawn only when gifts were collected in the loop above; otherwise
        // its wrapper is hidden.
        if (!ShopUiUtils.isNullOrEmpty(giftItems)) {
            fillGiftItems(giftItems);
        } else {
            giftView.setVisibility(View.GONE);
        }
        // Called last so the by-request list is redrawn whenever the regular list is.
        fillTpzItems();
    }

    /**
     * Appends one row per gift without clearing the container, so it depends on fillCartItems
     * having emptied giftsContainer first.
     */
    private void fillGiftItems(List<GoodsItem> giftItems) {
        giftView.setVisibility(View.VISIBLE);
        for (GoodsItem goodsItem : giftItems) {
            View cartItemView = View.inflate(getContext(), R.layout.cart_listitem, null);
            giftsContainer.addView(cartItemView);
            ImageView productImage = cartItemView.findViewById(R.id.imgGood);
            TextViewFontExt txtBonusCount = cartItemView.findViewById(R.id.txtBonusCount);
            TextViewFontExt txtGoodName = cartItemView.findViewById(R.id.txtGoodName);
            TextViewFontExt txtPrice = cartItemView.findViewById(R.id.txtPrice);
            TextViewFontExt txtOldPrice = cartItemView.findViewById(R.id.txtOldPrice);
            TextViewFontExt txtQty = cartItemView.findViewById(R.id.txtQty);
            View bonusContainer = cartItemView.findViewById(R.id.bonusContainer);
            View deleteCartItemContainer = cartItemView.findViewById(R.id.deleteCartItem);
            View statusContainer = cartItemView.findViewById(R.id.statusContainer);
            cartItemView.findViewById(R.id.price1Container);
            View price2Container = cartItemView.findViewById(R.id.price2Container);
            TextViewFontExt txtNewPrice1 = cartItemView.findViewById(R.id.txtNewPrice_1);
            TextViewFontExt txtNewPrice2 = cartItemView.findViewById(R.id.txtNewPrice_2);
            TextViewFontExt txtOldPrice1 = cartItemView.findViewById(R.id.txtOldPrice_1);
            TextViewFontExt txtOldPrice2 = cartItemView.findViewById(R.id.txtOldPrice_2);
            TextViewFontExt txtStatus = cartItemView.findViewById(R.id.txtStatus);
            txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
            // Same tier totals as the regular list: actual prices summed for the new total, old
            // prices where set for the old total.
            double newPriceSummary = 0;
            for (PriceItem priceItem : goodsItem.getPrices()) {
                double price = priceItem.getPrice().getActual();
                double qty = priceItem.getQty();
                newPriceSummary += (qty * price);
            }
            double oldPriceSummary = 0;
            for (PriceItem priceItem : goodsItem.getPrices()) {
                if (priceItem.getPrice().getOld() != 0) {
                    double price = priceItem.getPrice().getOld();
                    double qty = priceItem.getQty();
                    oldPriceSummary += (qty * price);
                } else {
                    double price = priceItem.getPrice().getActual();
                    double qty = priceItem.getQty();
                    oldPriceSummary += (qty * price);
                }
            }
            txtOldPrice.setVisibility(oldPriceSummary != newPriceSummary ? View.VISIBLE : View.GONE);
            txtOldPrice.setPrice(oldPriceSummary);
            txtPrice.setPrice(newPriceSummary);
            txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
            txtQty.setText(String.valueOf(goodsItem.getQty()));
            // Guards the first tier so a gift with no price tiers still gets a row instead of
            // failing on get(0).
            if (!ShopUiUtils.isNullOrEmpty(goodsItem.getPrices()))
                bindPrice(goodsItem.getPrices().get(0), txtOldPrice1, txtNewPrice1);
            if (goodsItem.getPrices().size() > 1) {
                bindPrice(goodsItem.getPrices().get(1), txtOldPrice2, txtNewPrice2);
            }
                price2Container.setVisibility(goodsItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
            bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
            statusContainer.setVisibility(goodsItem.getProduct().isByRequest() || goodsItem.getProduct().getIsPickup() || !goodsItem.getProduct().getAvailable() ? View.VISIBLE : View.GONE);
            if (!goodsItem.getProduct().getAvailable()) {
                txtStatus.setText(R.string.not_available_in_cart);
                txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
            } else if (goodsItem.getProduct().isByRequest()) {
                txtStatus.setText(R.string.by_request);
                txtPrice.setVisibility(View.GONE);
                txtOldPrice.setVisibility(View.GONE);
                txtQty.setText(String.valueOf(goodsItem.getQty()));
                bonusContainer.setVisibility(View.GONE);
                Picasso.get().load(goodsItem.getProduct().getPicture()).into(productImage);

            } else {
                txtStatus.setText(R.string.only_pickup);
            }
            Picasso.get().load(goodsItem.getProduct().getPicture()).into(productImage);
            deleteCartItemContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and hides the section first, then shows it only if some item is flagged by request;
     * the gift flag is not checked here.
     */
    private void fillTpzItems() {
        tpzContainer.removeAllViews();
        tpzView.setVisibility(View.GONE);
        List<GoodsItem> goodsItems = orderWrapper.getSingleOrder().getGoodsItems();
        List<GoodsItem> tpzItems = new ArrayList<>();
        for (GoodsItem goodsItem : goodsItems) {
            if (goodsItem.getProduct().isByRequest()) {
                tpzItems.add(goodsItem);
            }
        }
        if (!ShopUiUtils.isNullOrEmpty(tpzItems)) {
            tpzView.setVisibility(View.VISIBLE);
            for (GoodsItem goodsItem : tpzItems) {
                View cartItemView = View.inflate(getContext(), R.layout.cart_listitem, null);
                tpzContainer.addView(cartItemView);
                ImageView productImage = cartItemView.findViewById(R.id.imgGood);
                TextViewFontExt txtBonusCount = cartItemView.findViewById(R.id.txtBonusCount);
                TextViewFontExt txtGoodName = cartItemView.findViewById(R.id.txtGoodName);
                TextViewFontExt txtPrice = cartItemView.findViewById(R.id.txtPrice);
                TextViewFontExt txtOldPrice = cartItemView.findViewById(R.id.txtOldPrice);
                TextViewFontExt txtQty = cartItemView.findViewById(R.id.txtQty);
                View bonusContainer = cartItemView.findViewById(R.id.bonusContainer);
                View deleteCartItemContainer = cartItemView.findViewById(R.id.deleteCartItem);
                View statusContainer = cartItemView.findViewById(R.id.statusContainer);
                View price2Container = cartItemView.findViewById(R.id.price2Container);
                TextViewFontExt txtNewPrice1 = cartItemView.findViewById(R.id.txtNewPrice_1);
                TextViewFontExt txtNewPrice2 = cartItemView.findViewById(R.id.txtNewPrice_2);
                TextViewFontExt txtOldPrice1 = cartItemView.findViewById(R.id.txtOldPrice_1);
                TextViewFontExt txtOldPrice2 = cartItemView.findViewById(R.id.txtOldPrice_2);
                TextViewFontExt txtStatus = cartItemView.findViewById(R.id.txtStatus);
                txtGoodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));
                double newPriceSummary = 0;
                for (PriceItem priceItem : goodsItem.getPrices()) {
                    double price = priceItem.getPrice().getActual();
                    double qty = priceItem.getQty();
                    newPriceSummary += (qty * price);
                }
                double oldPriceSummary = 0;
                for (PriceItem priceItem : goodsItem.getPrices()) {
                    if (priceItem.getPrice().getOld() != 0) {
                        double price = priceItem.getPrice().getOld();
                        double qty = priceItem.getQty();
                        oldPriceSummary += (qty * price);
                    } else {
                        double price = priceItem.getPrice().getActual();
                        double qty = priceItem.getQty();
                        oldPriceSummary += (qty * price);
                    }
                }
                txtOldPrice.setVisibility(oldPriceSummary != newPriceSummary ? View.VISIBLE : View.GONE);
                txtOldPrice.setPrice(oldPriceSummary);
                txtPrice.setPrice(newPriceSummary);
                txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
                txtQty.setText(String.valueOf(goodsItem.getQty()));
                // Expects at least one price tier, as in the regular list.
                bindPrice(goodsItem.getPrices().get(0), txtOldPrice1, txtNewPrice1);
                if (goodsItem.getPrices().size() > 1) {
                    bindPrice(goodsItem.getPrices().get(1), txtOldPrice2, txtNewPrice2);
                }
                price2Container.setVisibility(goodsItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
                bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                statusContainer.setVisibility(goodsItem.getProduct().isByRequest() || goodsItem.getProduct().getIsPickup() || !goodsItem.getProduct().getAvailable() ? View.VISIBLE : View.GONE);
                // Builds the name with the brand in bold; it is written to the row only in the
                // last branch below.
                String name = String.format("<font><b>%s</b></font> %s", goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle());
                // Every item in this list is by request, so an available one gets the by-request
                // status text.
                if (!goodsItem.getProduct().getAvailable()) {
                    txtStatus.setText(R.string.not_available_in_cart);
                } else if (goodsItem.getProduct().isByRequest()) {
                    txtStatus.setText(R.string.by_request);
                } else {
                    txtStatus.setText(R.string.only_pickup);
                    txtGoodName.setText(Html.fromHtml(name));
                    txtPrice.setPrice(goodsItem.getProduct().getPrice().getActual());
                    txtOldPrice.setVisibility(goodsItem.getProduct().getPrice().getOld().equals(0d) ? View.INVISIBLE : View.VISIBLE);
                    txtOldPrice.setPrice(goodsItem.getProduct().getPrice().getOld());
                    txtBonusCount.setText("+" + goodsItem.getProduct().getBonusUser());
                    txtQty.setText(String.valueOf(goodsItem.getQty()));
                    bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() == 0 ? View.INVISIBLE : View.VISIBLE);
                    Picasso.get().load(goodsItem.getProduct().getPicture()).into(productImage);
                }
                Picasso.get().load(goodsItem.getProduct().getPicture()).into(productImage);
                deleteCartItemContainer.setVisibility(View.GONE);
            }
        }
    }

    void openAddAddress() {
        // Marks the trip so the next resume exits the flow when the presenter still reports no
        // saved addresses.
        navigatedToAddress = true;
        // Passes isOrder=true, the same argument the automatic trip from onResume sends.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOrder", true);
        getRouter6().navigateTo(AddDeliveryAddressFragment.createScreen(bundle));
    }

    /**
     * Stores the new order before anything else so the dialog callback and populateViews both see
     * it. When courier delivery is unavailable, the previous rows stay on screen until the user
     * confirms the alert.
     */
    @Override
    public void showNewOrder(NewOrderWrapper order) {
        this.orderWrapper = order;
        if (!order.getCourier().getAvailable()) {
            ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.not_available_delivery_alert), "ok", null, new ShopUiUtils.ChoiceListener() {

                @Override
                public void onPositiveChosen(int id) {
                    createOrderButton.setEnabled(false);
                    cartContainer.removeAllViews();
                    giftsContainer.removeAllViews();
                    tpzContainer.removeAllViews();
                    giftView.setVisibility(View.GONE);
                    tpzView.setVisibility(View.GONE);
                    splitOrderContainer.setVisibility(View.GONE);
                    selectedAddress = null;
                    // With selectedAddress now null, every enabling branch fails and the button
                    // stays disabled.
                    updateSubmitState();
                }

                @Override
                public void onNegativeChosen() {

                }
            });
        } else {
            populateViews();
        }
    }

    /**
     * An address is always required. If the order cannot be split, an address alone enables
     * submit; if it can, one of the two radios must also be checked. Example: splittable order,
     * address chosen, neither radio checked, so the button stays disabled.
     */
    void updateSubmitState() {
        if (!orderWrapper.getCanSplitOrder() && selectedAddress != null) {
            createOrderButton.setEnabled(true);
        } else if ((splitOrderRadio.isChecked() && selectedAddress != null) || (allOrderRadio.isChecked() && selectedAddress != null)) {
            createOrderButton.setEnabled(true);
        } else {
            createOrderButton.setEnabled(false);
        }
    }

    /**
     * Exits through the router and returns true, marking the back press as handled; submitDelivery
     * also leaves through this method.
     */
    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    /**
     * Draws the whole order from orderWrapper; it runs on first inflation and again from
     * showNewOrder, and click listeners set here replace those set on earlier runs.
     */
    void populateViews() {
        splitOrderContainer.setVisibility(orderWrapper.getCanSplitOrder() ? View.VISIBLE : View.GONE);
        if (orderWrapper.getCanSplitOrder()) {
            singleOrderDate.setText(String.format("%s  %s", getString(R.string.will_delivery), orderWrapper.getSingleOrder().getDate()));
            // Expects the split list to hold at least two entries, the first and second delivery
            // dates.
            splitOrderDate.setText(String.format("%s %s и %s", getString(R.string.will_delivery), orderWrapper.getSplitOrder().get(0).getDate(), orderWrapper.getSplitOrder().get(1).getDate()));
            allOrderRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splitOrderRadio.setChecked(false);
                    cartDate.setText(getString(R.string.cart));
                    tpzDate.setText(getString(R.string.tpz_header));
                    updateSubmitState();
                }
            });
            splitOrderRadio.setOnClickListener(view -> onSplitOrderSelected(view));
        }
        // Goods are drawn before the button state is evaluated, and each fill method clears its
        // own rows first.
        fillCartItems();
        updateSubmitState();
    }

    /**
     * Sends an analytics event for the courier choice first, then builds the result handed to
     * whoever listens on the bus.
     */
    public void submitDelivery() {
        HashMap<String, Object> bonusMap = new HashMap<>();
        bonusMap.put("screen_type", "checkout");
        bonusMap.put("screen_name", "Адрес доставки");
        bonusMap.put("screen_classname", "CheckoutDeliveryFragment");
        bonusMap.put("action", "delivery_type_address_success");
        bonusMap.put("delivery_type", "courier");
        analyticsHelper.trackDorsalinEvent(bonusMap, "checkout_action");
        CheckoutDeliveryWrapper wrapper = new CheckoutDeliveryWrapper();
        // The button is enabled for a splittable order only when one radio is checked, so anything
        // other than the single radio here means the split variant.
        if (orderWrapper.getCanSplitOrder()) {
            wrapper.setDeliveryVariant(allOrderRadio.isChecked() ? CheckoutDeliveryWrapper.DeliveryVariant.single : CheckoutDeliveryWrapper.DeliveryVariant.split);
        } else {
            wrapper.setDeliveryVariant(CheckoutDeliveryWrapper.DeliveryVariant.single);
        }
        wrapper.setAddress(selectedAddress);
        wrapper.setOrderWrapper(orderWrapper);
        // The wrapper carries the current address, variant and order; the screen then leaves
        // through onBackPressed.
        bus.post(wrapper);
        onBackPressed();
    }

    /**
     * Rebuilds the address rows and resets the selection, so after each call the user must pick
     * again unless the flag preselects the first address.
     */
    @Override
    public void showAddresses(final List<Address> addresses, boolean scrollToButton) {
        allContainer.setVisibility(View.VISIBLE);
        selectedAddress = null;
        addressContainer.removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            View addressView = View.inflate(getContext(), R.layout.checkout_delivery_item, null);
            addressContainer.addView(addressView);
            TextViewFontExt txtTitle = addressView.findViewById(R.id.txtTitle);
            TextViewFontExt txtCity = addressView.findViewById(R.id.txtCity);
            TextViewFontExt txtStreet = addressView.findViewById(R.id.txtStreet);
            RadioButton rBtn = addressView.findViewById(R.id.rBtn);
            City city = addresses.get(i).getCity();
            // Empty title with a city puts the city name in the title slot and hides the city row;
            // empty title without a city hides both; a title with a city shows both; a title
            // without a city hides the city row.
            if (TextUtils.isEmpty(addresses.get(i).getTitle())) {
                if (city != null) {
                    txtTitle.setText(city.getTitle());
                    txtCity.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.GONE);
                    txtCity.setVisibility(View.GONE);
                }
            } else {
                txtTitle.setText(addresses.get(i).getTitle());
                txtTitle.setVisibility(View.VISIBLE);
                if (city != null) {
                    txtCity.setText(city.getTitle());
                } else {
                    txtCity.setVisibility(View.GONE);
                }
            }
            txtStreet.setText(addresses.get(i).getFormattedAddressWithoutCity());
            // Copies the loop index into a final local so each row's click handler keeps its own
            // position.
            final int finalI = i;
            addressView.setOnClickListener(view -> onAddressSelected(addresses, finalI, rBtn, view));
        }
        // Checks the first row, stores it and reports it to the presenter directly rather than
        // through onAddressSelected; this needs at least one address, since child 0 is read.
        if (scrollToButton) {
            ((RadioButton) addressContainer.getChildAt(0).findViewById(R.id.rBtn)).setChecked(true);
            selectedAddress = addresses.get(0);
            presenter.selectAddress(addresses.get(0));
        }
        // Re-evaluated last so the button reflects both the reset above and any preselection.
        updateSubmitState();
    }

    /**
     * Reads the order passed through newScreen; the arguments must hold a serializable
     * NewOrderWrapper under "orderWrapper".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderWrapper = (NewOrderWrapper) getArguments().getSerializable("orderWrapper");
    }

    /**
     * Inflates and wires the layout only when no root is kept, then attaches the presenter on
     * every call, pairing with destroy in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.choose_delivery_type_frg, null);
            allContainer = rootView.findViewById(R.id.allContainer);
            cartContainer = rootView.findViewById(R.id.cartContainer);
            tpzContainer = rootView.findViewById(R.id.tpzContainer);
            addressContainer = rootView.findViewById(R.id.addressContainer);
            tpzView = rootView.findViewById(R.id.tpz);
            cartView = rootView.findViewById(R.id.cart);
            giftsContainer = rootView.findViewById(R.id.giftsContainer);
            giftView = rootView.findViewById(R.id.gift);
            splitOrderContainer = rootView.findViewById(R.id.splitOrderContainer);
            singleOrderDate = rootView.findViewById(R.id.singleOrderDate);
            splitOrderDate = rootView.findViewById(R.id.splitOrderDate);
            createOrderButton = rootView.findViewById(R.id.createOrder);
            allOrderRadio = rootView.findViewById(R.id.rBtnAllOrder);
            splitOrderRadio = rootView.findViewById(R.id.rBtnSplitOrder);
            cartDate = rootView.findViewById(R.id.cartDate);
            tpzDate = rootView.findViewById(R.id.tpzDate);
            addAddressButton = rootView.findViewById(R.id.addAddress);
            addAddressButton.setOnClickListener(view -> onAddAddressClick(view));
            createOrderButton.setOnClickListener(view -> onCreateOrderClick(view));
            findTitleView(rootView).setText(R.string.delivery_address);
            // Runs with the order from the arguments, before the presenter is attached and before
            // any address has arrived.
            populateViews();
        }
        presenter.attachView(ChooseDeliveryTypeFragment.this, null);
        return rootView;
    }

    /**
     * The presenter is destroyed with each view while rootView is kept, and onCreateView attaches
     * it again next time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * When the presenter reports no saved addresses, navigation is deferred with post so it runs
     * after the current resume callback finishes instead of inside it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter.isAddressCacheEmpty()) {
            // The flag turns this into a two-step round trip. On the first resume without saved
            // addresses, it is set and the add-address screen is opened. On the resume after
            // coming back, it is cleared and the whole flow exits. openAddAddress sets the same
            // flag, so returning from a user-started add also exits here whenever the presenter
            // still reports no saved addresses.
            if (navigatedToAddress) {
                navigatedToAddress = false;
                rootView.post(() -> exitFlow());
            } else {
                navigatedToAddress = true;
                final Bundle bundle = new Bundle();
                bundle.putBoolean("isOrder", true);
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        getRouter6().navigateTo(AddDeliveryAddressFragment.createScreen(bundle));
                    }
                });
            }
        }
        // The footer is hidden on every resume, and the presenter is resumed after the
        // address-cache check.
        setFooterVisible(false);
        presenter.resume();
    }

    /**
     * Progress is shown with the base class's locking indicator.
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
