/*
 * Shows a single order and lets the user cancel it, follow its tracking, reorder it or pay for it
 * online. onCreate reads a serialized order and an order id from the arguments. onCreateView binds
 * the views and passes both to the presenter before attaching itself. The presenter answers
 * through showOrder, which fills in the tracking block, status, goods rows, address and price
 * summary. Button handlers go either to the presenter (cancel, tracking, adding goods to the cart)
 * or to the router (product card, checkout payment). The order field is shared state: it is first
 * set from the arguments, then replaced by showOrder, and read by repeatOrder and renderDetails.
 */
package app.injection.base;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.DetailsItem;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.models.Price;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import app.injection.misc.ProductCardFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

import app.mvp.AuthInjectedFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import app.di.network.CheckoutPayFragment;

/**
 * Implements CartActionListener so it can pass itself to the add-to-cart dialog and receive
 * onAddToCart and onBuyNow back from it.
 */
public class OrderDetailsFragment extends AuthInjectedFragment implements OrderDetailsView, ShopUiUtils.CartActionListener {



    @Inject
    CartTool cartTool;

    @Inject
    AnalyticsManager analytics;
    /**
     * Used between attachView in onCreateView and destroy in onDestroyView.
     */
    @Inject
    OrderDetailsPresenter presenter;
    private TextViewFontExt statusText;
    private TextViewFontExt dateTimeText;

    private LinearLayout goodsContainer;
    private LinearLayout summaryContainer;
    private LinearLayout totalContainer;

    private TextViewFontExt addressText;
    private TextViewFontExt addressNameText;
    private TextViewFontExt orderNumberText;
    private TextViewFontExt cancelButton;
    private TextViewFontExt repeatButton;
    private View contentContainer;
    private View orderTitleView;
    private View bottomContainer;
    private View addressContainer;
    /**
     * Starts as the "orderInHistory" argument and is overwritten each time showOrder runs.
     * repeatOrder dereferences it without a check, so it must be non-null before the repeat button
     * is pressed.
     */
    private Order order;
    private String orderId;
    private View trackContainer;
    private TextViewFontExt trackNumberText;
    private TextViewFontExt trackOrderButton;
    private ImageView copyTrackButton;


    /**
     * Only the positive choice acts, by asking the presenter to cancel this order. The negative
     * choice just dismisses the dialog.
     */
    private void confirmCancel(Order order) {
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.cancel_order_), getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int which) {
                presenter.cancelOrder(order);
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }


    /**
     * removeAllViews runs inside the emptiness check, so a null or empty goods list leaves any
     * previously rendered rows in place. One row is inflated per GoodsItem, in list order.
     */
    private void renderCartItems(Order order) {
        if(!ShopUiUtils.isNullOrEmpty(order.getCartParam().getGoods())){
            goodsContainer.removeAllViews();
            for (GoodsItem cartItem : order.getCartParam().getGoods()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.order_cart_listitem, null);
                TextView goodName = view.findViewById(R.id.txtGoodName);
                TextViewFontExt priceOld = view.findViewById(R.id.txtOldPrice);
                TextViewFontExt price = view.findViewById(R.id.txtPrice);
                TextViewFontExt toCart = view.findViewById(R.id.btnToCart);
                ImageView picture = view.findViewById(R.id.imgGood);
                TextView qty = view.findViewById(R.id.txtQty);
                TextView cancelOrder = view.findViewById(R.id.cancelOrder);

                Picasso.get()
                        .load(cartItem.getProduct().getPicture())
                        .placeholder(R.drawable.placeholder)
                        .into(picture);

                goodName.setText(Html.fromHtml(String.format("<font><b>%s</b></font> %s", cartItem.getProduct().getBrand_name(), cartItem.getProduct().getTitle())));

                // A zero old price means there is no previous price. The old-price view is then
                // left untouched and keeps its layout default.
                if (cartItem.getProduct().getPrice().getOld() != 0)
                    priceOld.setPrice(cartItem.getProduct().getPrice().getOld());

                // Cart state is read once, at render time. An item already in the cart gets the
                // in_cart text, the cart icon and the added background. Otherwise the button gets
                // to_cart, no icon (resource 0) and the orange background.
                boolean isCart = cartTool.isInCartById(cartItem.getProduct().getId());
                price.setPrice(cartItem.getProduct().getPrice().getActual());
                // Shows the originally ordered quantity, while the cancel label below is driven by
                // the current quantity from getQty.
                qty.setText(String.valueOf(cartItem.getQtyOriginal()));

                toCart.setText(isCart ? R.string.in_cart : R.string.to_cart);
                toCart.setCompoundDrawablesWithIntrinsicBounds(isCart ? R.drawable.ic_cart_simple : 0, 0, 0, 0);
                toCart.setBackgroundResource(isCart ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);

                toCart.setOnClickListener(v -> {
                    addGoodToCart(cartItem, v);
                });

                goodsContainer.addView(view);

                // The tag lets openProduct recover the GoodsItem from the clicked row without
                // keeping a separate lookup.
                view.setTag(cartItem);
                view.setOnClickListener(v -> openProduct(v));

                // A row whose current quantity is exactly 0 shows the cancelOrder label; any other
                // quantity hides it.
                if (cartItem.getQty() == 0) {
                    cancelOrder.setVisibility(View.VISIBLE);

                } else {
                    cancelOrder.setVisibility(View.GONE);
                }

                View container = view.findViewById(com.dorsalin.sdk.R.id.container);
                // An unavailable product is dimmed to 30% opacity and its cart button is removed,
                // so it cannot be re-added from here.
                container.setAlpha(!cartItem.getProduct().getAvailable() ? 0.3f : 1f);
                toCart.setVisibility(cartItem.getProduct().getAvailable() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The clicked view is not used; only the item's product goes on to addToCart.
     */
    private void addGoodToCart(GoodsItem cartItem, View v) {
        addToCart(cartItem.getProduct());
    }


    /**
     * Passes the product to the product card as a serializable under the key "product".
     */
    private void openProduct(View v) {
        GoodsItem item = (GoodsItem) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", item.getProduct());

        getRouter6().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    private void onRepeatClick(View view) {
        repeatOrder();
    }

    private void copyTrack(Order order, View view) {
        presenter.copyTrackingCode(order.getTrackingCode());
    }

    private void openTrackingLink(Order order, View view) {
        presenter.openTracking(order.getTrackingCode(), order.getTrackingLink());
    }

    private void onCancelClick(Order order, View view) {
        confirmCancel(order);
    }

    /**
     * The fragment is created immediately, and the same instance is returned on every getFragment
     * call of this screen.
     */
    public static SupportAppScreen newScreen(Bundle args) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Picks the caption in three cases; the place text always comes from getPickupPlace. A
     * pickup-point order gets pvz. Otherwise, any delivery type other than "pickup" gets
     * delivery_address, and "pickup" gets address_shop. When the order is not at a pickup point,
     * the delivery type must be non-null because equals is called on it.
     */
    private void renderAddress(Order order) {
        addressContainer.setVisibility(View.VISIBLE);
        if (order.getCartParam().getOrderInPvz()) {
            addressText.setText(R.string.pvz);
            addressNameText.setText(order.getCartParam().getPickupPlace());
        } else if (!order.getCartParam().getNewDeliveryType().equals("pickup")) {
            addressText.setText(R.string.delivery_address);
            addressNameText.setText(order.getCartParam().getPickupPlace());
        } else {
            addressText.setText(R.string.address_shop);
            addressNameText.setText(order.getCartParam().getPickupPlace());
        }
    }

    /**
     * Inflates one caption-and-amount row without attaching it; the caller adds it to the right
     * container.
     */
    private View createSummaryRow(String title, Double sum) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.summary_order_listitem, null);
        TextView txtCaption = view.findViewById(R.id.txtCaption);
        TextViewFontExt txtSum = view.findViewById(R.id.txtSum);
        txtCaption.setText(title);
        txtSum.setPrice(sum);
        return view;
    }

    /**
     * Also binds the cancel and tracking listeners here, because they capture this particular
     * order.
     */
    @Override
    public void showOrder(Order order) {

        if (!TextUtils.isEmpty(order.getTrackingCode())) {
            trackContainer.setVisibility(View.VISIBLE);
            trackNumberText.setText(order.getTrackingCode());
            copyTrackButton.setOnClickListener( v-> copyTrack(order, v));
            trackOrderButton.setOnClickListener( v-> openTrackingLink(order, v));
        } else {
            // GONE removes the tracking block from the layout when the tracking code is null or
            // empty.
            trackContainer.setVisibility(View.GONE);
        }
        this.order = order;
        // INVISIBLE rather than GONE keeps the cancel button's space, so the layout does not shift
        // for orders that cannot be cancelled.
        cancelButton.setVisibility(order.isCanBeCanceled() ? View.VISIBLE : View.INVISIBLE);
        cancelButton.setOnClickListener(v -> onCancelClick(order, v));
        contentContainer.setVisibility(View.VISIBLE);
        orderTitleView.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);

        orderNumberText.setText(order.getId());

        // The same getCanBePaid flag chooses the branch in repeatOrder, so the label always
        // matches what the button does.
        if (order.getCanBePaid()) {
            repeatButton.setText(R.string.pay_online);
        } else {
            repeatButton.setText(R.string.retry);
        }

        // With a null status, the status text and color keep whatever they held before.
        if (order.getStatus() != null) {
            statusText.setText(order.getStatus().getTitle());
            statusText.setTextColor(ContextCompat.getColor(getContext(), ShopUiUtils.getStatusColor(order.getStatus().getTitle())));
        }
        dateTimeText.setText(String.format("%s - %s", order.getTime(), order.getDate()));

        renderCartItems(order);
        renderAddress(order);
        // Runs after this.order is assigned above, because renderDetails reads order to choose the
        // caption of the total row.
        renderDetails(order.getCartCalc().getPriceDetails(), order.getCartCalc().getCardDetails(), order.getCartCalc().getTotalPrice());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller that back was handled after the router exits this
        // screen.
        getRouter6().exit();
        return true;
    }

    /**
     * Payable orders go to checkout with card payment always listed first, plus Google Pay when
     * the presenter reports it available. For example, with Google Pay available the order gets
     * two variants [cashless, google_pay] and a preselected type of android; without it, one
     * variant and cashless. Orders that cannot be paid instead offer to put their goods back in
     * the cart.
     */
    public void repeatOrder() {

        if (order.getCanBePaid()) {
            ArrayList<Order> selectedOrders = new ArrayList<>();
            List<PayTypeItem> payTypeItemList = new ArrayList<>();

            PayTypeItem payTypeItem = new PayTypeItem();
            payTypeItem.payTypeCart = Checkout.PayType.cashless;
            payTypeItem.payType = CartParam.PayType.cashless;
            payTypeItem.name = getString(R.string.cashless_card);

            payTypeItemList.add(payTypeItem);

            if (presenter.isGooglePayAvailable()) {
                PayTypeItem payTypeItemGoogle = new PayTypeItem();
                payTypeItemGoogle.payTypeCart = Checkout.PayType.google_pay;
                payTypeItemGoogle.payType = CartParam.PayType.android;
                payTypeItemGoogle.name = getString(R.string.google_pay);
                payTypeItemList.add(payTypeItemGoogle);
            }

            List<PayVariant> payVariants = new ArrayList<>();
            for(PayTypeItem item : payTypeItemList) {
                PayVariant variant = new PayVariant();
                variant.setPayType(item);
                payVariants.add(variant);
            }

            // Overwrites the pay variants and pay type on the shared order object itself before it
            // is serialized into the arguments.
            order.payVariants = payVariants;

            order.payType = presenter.isGooglePayAvailable() ?
                    CartParam.PayType.android : CartParam.PayType.cashless;

            selectedOrders.add(order);
            Bundle args = new Bundle();
            args.putSerializable("orderList", selectedOrders);
            // Checkout receives a list holding just this one order, flagged as online payment.
            args.putBoolean("isOnline", true);
            getRouter6().navigateTo(CheckoutPayFragment.newInstance(args));
        } else {
            ShopUiUtils.showAlertDialog(getContext(), getString(R.string.goods_to_cart)
                    , null, "OK", getString(R.string.cancel), new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int res) {
                            // Adds every goods item of the order, including any that are
                            // unavailable, and leaves filtering to the presenter.
                            presenter.addItemsToCart(order.getCartParam().getGoods());
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });
        }
    }

    /**
     * Shows the text in a one-button dialog. Both callbacks are empty, so the dialog only informs.
     */
    @Override
    public void showMessage(String message) {
        ShopUiUtils.showAlertDialog(getContext(), null
                , message, "OK", null, new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {

                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    /**
     * Rebuilds both containers from scratch on every call. Price rows go to the summary container
     * in list order, with captions chosen by id; an unknown id shows the literal caption
     * "undefined". Card details come last. For example, price ids [cart_price, delivery] and card
     * ids [bonus_sub] give summary rows discount price, delivery, used bonus, while the total
     * container holds only the total.
     */
    public void renderDetails(List<DetailsItem> priceDetails, List<DetailsItem> cardDetails, Price totalAmount) {
        summaryContainer.removeAllViews();
        totalContainer.removeAllViews();
        for (final DetailsItem item : priceDetails) {
            String title;
            switch (item.getId()) {

                case "cart_price":
                    title = getString(R.string.price_with_discount_);
                    break;
                case "cart_price_old":
                    title = getString(R.string.price_without_discount_);
                    break;

                case "discount":
                    title = getString(R.string.discount_);
                    break;

                case "cart_price_return":
                    title = getString(R.string.cart_price_return);
                    break;
                case "delivery":
                    title = getString(R.string.delivery_);
                    break;

                default:
                    title = "undefined";
                    break;
            }
            View view = createSummaryRow(title, item.getValue());
            summaryContainer.addView(view);

        }

        if (totalAmount != null) {
            // Completed takes priority over paid. A completed order shows order_total, a paid but
            // not completed order shows completed_pay, and any other order shows total_to_pay_.
            View view = createSummaryRow(getString(order.isCompleted() ? R.string.order_total : order.isPaid() ? R.string.completed_pay : R.string.total_to_pay_), totalAmount.getActual());
            TextViewFontExt txtCaption = view.findViewById(R.id.txtCaption);
            txtCaption.setCustomFont(4);
            totalContainer.addView(view);
        }

        // bonus_add is placed after the total row and bonus_sub after the price rows. Any other
        // card detail id is ignored.
        for (DetailsItem detailsItem : cardDetails) {
            switch (detailsItem.getId()) {
                case "bonus_add":
                    View view =  createSummaryRow(getString(R.string.bonus_income_), detailsItem.getValue());
                    totalContainer.addView(view);
                    break;
                case "bonus_sub":
                    summaryContainer.addView( createSummaryRow(getString(R.string.use_bonus_), detailsItem.getValue()));
                    break;
            }
        }

    }

    /**
     * Favorites are not shown on this screen, so both favorite callbacks do nothing.
     */
    @Override
    public void updateFavorite(String id, boolean inFav) {}

    @Override
    public void showFavoriteProgress(String id, boolean inFavProgress) {}

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();

    }

    /**
     * Only records the analytics event; no state changes here.
     */
    @Override
    public void cancel() {

        analytics.logSimpleEvent("Catalogue_Cancel_Go");

    }

    @Override
    public void showTrackCodeCopied() {
        Toast.makeText(requireContext(), getString(R.string.track_code_copied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBeforeSubmit() {

        analytics.logSimpleEvent("Catalogue_RoundUp_Go");

    }

    /**
     * Logs the product id first, then opens the dialog with this fragment as listener, so the
     * user's choice returns through onAddToCart or onBuyNow.
     */
    public void addToCart(ProductSimple productSimple) {
        Bundle params = new Bundle();
        params.putString("id_goods", productSimple.getId());

        analytics.logFirebaseEvent("Catalogue_ItemToCart_Add", params);

        ShopUiUtils.showAddSimpleToCartDialog(productSimple, getContext(), this);
    }

    /**
     * getArguments must be non-null. Either key may be absent, which leaves order or orderId null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getArguments().getSerializable("orderInHistory");
        orderId = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_item_frg, null);
        statusText = view.findViewById(R.id.txtStatus);
        dateTimeText = view.findViewById(R.id.txtTimeDate);
        goodsContainer = view.findViewById(R.id.goodContainer);
        summaryContainer = view.findViewById(R.id.summaryContainer);
        totalContainer = view.findViewById(R.id.totalContainer);
        addressText = view.findViewById(R.id.txtAddress);
        addressNameText = view.findViewById(R.id.txtAddressName);
        orderNumberText = view.findViewById(R.id.txtOrderNum);
        cancelButton = view.findViewById(R.id.cancel);
        repeatButton = view.findViewById(R.id.repeat);
        contentContainer = view.findViewById(R.id.contentContainer);
        orderTitleView = view.findViewById(R.id.orderTitle);
        bottomContainer = view.findViewById(R.id.bottomContainer);
        addressContainer = view.findViewById(R.id.addressContainer);

        trackContainer = view.findViewById(R.id.trackContainer);
        trackNumberText = view.findViewById(R.id.track_number);
        trackOrderButton = view.findViewById(R.id.trackOrderBtn);

        copyTrackButton = view.findViewById(R.id.copyTrack);

        // Only the repeat listener is bound here because it reads the order field when clicked;
        // the cancel and tracking listeners wait for showOrder.
        repeatButton.setOnClickListener(this::onRepeatClick);


        // Both loads are requested before attachView, with whatever the arguments supplied; one of
        // them may be null.
        presenter.loadOrder(order);
        presenter.loadOrderById(orderId);
        presenter.attachView(this, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so each view lifetime attaches and releases the
        // presenter once.
        presenter.destroy();
    }

    @Override
    public void onAddToCart(GoodsItem item) {
        presenter.onAddToCart(item);
    }

    /**
     * Only reports analytics: quantity, product id and actual price, each sent as a string
     * parameter.
     */
    @Override
    public void onBuyNow(GoodsItem item) {
        Bundle params = new Bundle();
        params.putString("quantity", String.valueOf(item.getQty()));
        params.putString("id_goods", item.getProduct().getId());
        params.putString("goods_price", String.valueOf(item.getProduct()
                .getPrice().getActual()));
        analytics.logFirebaseEvent("Catalogue_Ok_Go", params);
    }
}
