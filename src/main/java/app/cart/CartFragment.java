/*
 * Cart screen that shows the cart list from presenter callbacks and turns user actions into
 * presenter calls, analytics events and navigation. The presenter drives the layout through the
 * CartView methods: showGoodsList shows the list with every checkout control hidden, while
 * showItems chooses between a minimum-order notice and the checkout footer. Tapping minPrice runs
 * startCheckout, which logs events and may ask for login before checkAndCheckout and
 * proceedToCheckout pick the next screen. The retailRocketPending flag links a recommendation
 * click to the later favorite or add-to-cart result, so the success data is attached only once.
 */
package app.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.di.userpoll.RegistrationFragment;

import app.adapters.CartAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.models.CartCalc;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.GoodsItemWrapper;
import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;

import app.databinding.CartFragmentBinding;

import app.injection.misc.ProductCardFragment;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

import app.mvp.BonusMenuFragment;

import app.checkout3.CheckoutFragment;

import app.checkout.order.NewOrderCreateFragment;

import app.coupons.CouponsFragment;

import app.cart.gift.GiftSelectFragment;

import app.ui.common.PreferenceStorage;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * The fragment is also the listener for quantity dialogs opened with CartFragment.this, so its
 * onAddToCart, onBuyNow, cancel and onBeforeSubmit handle those dialogs as well as adapter rows.
 */
public class CartFragment extends BonusMenuFragment implements CartView, ShopUiUtils.CartActionListener,
        CartAdapter.CartListener {

    /**
     * Set in onCreateView before the presenter is attached, so view callbacks fired during
     * attachment can already use it.
     */
    private CartFragmentBinding binding;
    /**
     * Null until showGoodsList or showItems runs. showGoodsList replaces it with a fresh instance
     * while showItems reuses an existing one, and the null checks elsewhere skip updates that
     * arrive before the first list.
     */
    private CartAdapter adapter;

    @Inject
    CartPresenter presenter;

    @Inject
    AnalyticsManager analyticsHelper;

    @Inject
    PreferenceStorage preferencesHelper;

    @Inject
    CartTool cartTool;

    /**
     * The fragment is built once, and the returned screen hands back that same instance every time
     * getFragment is called.
     */
    public static SupportAppScreen newScreen() {
        CartFragment cartFragment = new CartFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return cartFragment;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before attachView so presenter callbacks fired during attachment find the views
        // in place.
        binding = CartFragmentBinding.inflate(inflater, container, false);
        // minPrice works as the checkout button; showItems enables it only when the cart loaded
        // successfully.
        binding.minPrice.setOnClickListener(this::onCheckoutClick);
        presenter.attachView(this, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view; the next onCreateView attaches it again.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Redraws existing rows on return without rebuilding the adapter, and is skipped when no
        // list has been shown yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The clear button stays hidden until showItems turns it on with clearCartAndRefresh.
        getActionbar().setClearButton(false, null);
    }

    @Override
    public void showGoodsList(List<GoodsItemWrapper> goods) {
        // Hides the checkout button, the minimum-order notice and the footer together, so this
        // layout offers no way to check out.
        binding.minPrice.setVisibility(View.GONE);
        binding.checkOut.setVisibility(View.GONE);
        binding.footer.setVisibility(View.GONE);
        // Always a new adapter here, discarding any previous one.
        adapter = new CartAdapter(preferencesHelper, this, cartTool);
        adapter.setItems(goods);
        // Removes the divider that showItems adds; the count check keeps removeItemDecorationAt
        // from running on an empty decoration list.
        if (binding.recyclerView.getItemDecorationCount() != 0) {
            binding.recyclerView.removeItemDecorationAt(0);
        }
        binding.recyclerView.setAdapter(adapter);
        getActionbar().setClearButton(false, null);
        resetFooter();
    }

    @Override
    public void showCartPopup() {
        // Informational dialog with only an OK button; both callbacks are empty, so dismissing it
        // changes nothing.
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.cart_popap), "OK",
                null, new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {

                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    @Override
    public void showTotal(CartCalc cartCalc) {
        // The total shown is the actual price from the latest cart calculation the presenter
        // passes in.
        binding.txtPriceTotal.setPrice(cartCalc.getTotalPrice().getActual());
        checkLocation();
        setFooterVisible(true);
    }

    @Override
    public void showCouponError() {
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.coupon_not_applicable), "OK",
                null, new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {

                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    @Override
    public void showItems(List<GoodsItemWrapper> goods, boolean isSuccess, Double minOrder) {
        // Three layouts. Example: isSuccess true with minOrder 499.9 gives intValue 499, so the
        // checkOut notice shows the min_price text with 499, minPrice is invisible but keeps its
        // space, and the footer is gone. With minOrder 0.6 the value truncates to 0 and the footer
        // with minPrice shows instead. With isSuccess false the footer shows too. minOrder is
        // unboxed only when isSuccess is true, so it must be non-null then.
        if (isSuccess) {
            if (minOrder.intValue() != 0) {
                binding.checkOut.setVisibility(View.VISIBLE);
                binding.minPrice.setVisibility(View.INVISIBLE);
                binding.footer.setVisibility(View.GONE);
                binding.checkOut.setSelected(false);
                binding.checkOut.setText(String.format(getString(R.string.min_price),
                        minOrder.intValue()));
            } else {
                binding.checkOut.setVisibility(View.GONE);
                binding.footer.setVisibility(View.VISIBLE);
                binding.minPrice.setVisibility(View.VISIBLE);
            }
        } else {
            binding.checkOut.setVisibility(View.GONE);
            binding.minPrice.setVisibility(View.VISIBLE);
            binding.footer.setVisibility(View.VISIBLE);
        }
        // With isSuccess false the minPrice button is visible but disabled, so checkout cannot
        // start from that state.
        binding.minPrice.setEnabled(isSuccess);
        // Clearing the cart is offered only once real items are shown.
        getActionbar().setClearButton(true, this::clearCartAndRefresh);
        if (adapter == null) {
            adapter = new CartAdapter(preferencesHelper, this, cartTool);
        }
        adapter.setItems(goods);
        // Adds the divider only when none exists, so repeated calls do not stack dividers.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        }
        binding.recyclerView.setAdapter(adapter);
        resetFooter();
    }

    @Override
    public void onPromocodeApply(String string) {
        analyticsHelper.logSimpleEvent("Cart_UsePromo_Go");
        presenter.applyPromocode(string);
    }

    private void onCheckoutClick(View view) {
        startCheckout();
    }

    // 1 while a retail rocket wishlist or cart action is awaiting its result
    private int retailRocketPending;

    @Override
    public void updateFavorite(String id, boolean isFavorite) {
        // Only a switch to favorite while a recommendation action is pending counts as that
        // action's success, and clearing the flag keeps later updates silent. The flag is shared
        // with onAddToCart, so whichever of the two runs first with it at 1 consumes it.
        if (isFavorite && retailRocketPending == 1) {
            retailRocketPending = 0;
            analyticsHelper.trackDorsalinEvent(new HashMap<String, Object>() {{
                put("screen_type", "cart");
                put("placement_type", "retail_rocket");
                put("action", "success");
                put("product_id", id);
            }}, "add_to_wishlist");
        }
        // The row state is updated even when no analytics event fires; it is ignored before the
        // first list exists.
        if (adapter != null) {
            adapter.setFavoriteState(id, isFavorite);
        }
    }

    @Override
    public void onRetailProductFavorite(ProductSimple product) {
        // Hands the presenter the state the product has now. The add_click event and the pending
        // flag follow only when it was not yet a favorite, so a later updateFavorite with true can
        // log the success.
        presenter.setFavorite(product.getId(), product.getIs_favorite());
        if (!product.getIs_favorite()) {
            retailRocketPending = 1;
            analyticsHelper.trackDorsalinEvent(new HashMap<String, Object>() {{
                put("screen_type", "cart");
                put("placement_type", "retail_rocket");
                put("action", "add_click");
                put("product_id", product.getId());
            }}, "add_to_wishlist");
        }
    }

    @Override
    public void onRetailProductOpen(ProductSimple product) {
        Bundle bundle = new Bundle();
        // Uses the same "product" bundle key as onCartItemClick, so both paths open the product
        // card the same way.
        bundle.putSerializable("product", product);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        // Reloads the cart through the presenter after the base class has handled the update.
        presenter.refresh();
    }

    @Override
    public void cancel() {
        analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
    }

    @Override
    public void onCartItemClick(GoodsItem item) {
        analyticsHelper.logSimpleEvent("Cart_ItemCard_Go");
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", item.getProduct());
        getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    @Override
    public void onCityClick() {
        startActivity(new Intent(getContext(), CitySelectActivity.class));
    }

    @Override
    public void onCartItemDelete(GoodsItem item) {
        // Asks for confirmation with the product title as the message. Removal and its analytics
        // event happen only on the positive choice; declining does nothing.
        String dialogTitle = getString(R.string.cart_delete_quest);
        String dialogMessage = item.getProduct().getTitle();
        String positiveButtonText = getString(R.string.yes);
        String negativeButtonText = getString(R.string.no);
        ShopUiUtils.showAlertDialog(getContext(), dialogTitle, dialogMessage, positiveButtonText,
                negativeButtonText, new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        analyticsHelper.logAppsFlyerRemoveFromCart(item.getProduct());
                        presenter.removeItem(item);
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }

    @Override
    public void onCouponsClick(PersonalOffer personalOffer) {
        // A non-null personalOffer means a coupon is in use. Confirming calls setPromocodeApplied
        // with false for its promocode, and cancelling keeps it. With no offer the tap opens the
        // coupons list instead.
        if (personalOffer != null) {
            String dialogMessage = getString(R.string.dont_use_coupon);
            String positiveButtonText = "OK";
            String negativeButtonText = getString(R.string.cancel);
            ShopUiUtils.showAlertDialog(getContext(), null, dialogMessage,
                    positiveButtonText, negativeButtonText, new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int which) {
                            presenter.setPromocodeApplied(personalOffer.getPromocode(), false);
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });
        } else {
            getRouter().navigateTo(CouponsFragment.newScreen());
        }
    }

    @Override
    public void onBeforeSubmit() {
        analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
    }

    @Override
    public void onRetailProductAddToCart(ProductSimple product) {
        analyticsHelper.logSimpleEvent("Item_ItemToCart_Add");
        // The flag is set before the dialog opens. The dialog gets its own listener rather than
        // this fragment, so its onAddToCart attaches the tracking wrapper and calls
        // presenter.onAddToCart directly, and its onBuyNow and onBeforeSubmit log Item_ names
        // instead of the fragment's Catalogue_ ones.
        retailRocketPending = 1;
        analyticsHelper.trackDorsalinEvent(new HashMap<String, Object>() {{
            put("screen_type", "cart");
            put("placement_type", "retail_rocket");
            put("action", "add_click");
            put("product_id", product.getId());
        }}, "add_to_cart");
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), new ShopUiUtils.CartActionListener() {
            @Override
            public void onAddToCart(GoodsItem item) {
                // The wrapper marks the added item as coming from the cart screen's retail_rocket
                // placement.
                DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
                dorsalinWrapper.setScreen_type("cart");
                dorsalinWrapper.setScreen_name("");
                dorsalinWrapper.setPlacement_type("retail_rocket");
                dorsalinWrapper.setProduct_id(item.getProduct().getId());
                item.dorsalinWrapper = dorsalinWrapper;
                presenter.onAddToCart(item);
            }

            @Override
            public void onBuyNow(GoodsItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("quantity", String.valueOf(item.getQty()));
                bundle.putString("id_goods", item.getProduct().getId());
                bundle.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
                analyticsHelper.logFirebaseEvent("Item_Ok_Go", bundle);
            }

            @Override
            public void cancel() {
                analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
            }

            @Override
            public void onBeforeSubmit() {
                analyticsHelper.logSimpleEvent("Item_RoundUp_Go");
            }
        });
    }

    @Override
    public void onFavoriteToggle(String id, boolean isFavorite) {
        presenter.setFavorite(id, isFavorite);
    }

    @Override
    public void onStampsUseChanged(GoodsItem item, boolean isChecked) {
        presenter.updateItemChecked(item, isChecked);
    }

    private void proceedToCheckout() {
        // The initiated-checkout event is sent before routing, using the goods and total the
        // presenter holds at that moment.
        analyticsHelper.logAppsFlyerInitiatedCheckout(presenter.getCartParam().getGoods(),
                presenter.getCartCalc().getTotalPrice().getActual());
        // Routing: active entry points open CheckoutFragment. Otherwise a delivery address opens
        // NewOrderCreateFragment with an empty bundle, and no address opens RegistrationFragment.
        // A null EntryPoints takes the same routes as an inactive one.
        EntryPoints entryPoints = presenter.getEntryPoints();
        if (entryPoints != null) {
            if (entryPoints.getActive()) {
                getRouter().navigateTo(CheckoutFragment.createScreen());
            } else if (presenter.hasDeliveryAddress()) {
                getRouter().navigateTo(NewOrderCreateFragment.newScreen(new Bundle()));
            } else {
                getRouter().navigateTo(RegistrationFragment.Companion.createScreen());
            }
        } else {
            if (presenter.hasDeliveryAddress()) {
                getRouter().navigateTo(NewOrderCreateFragment.newScreen(new Bundle()));
            } else {
                getRouter().navigateTo(RegistrationFragment.Companion.createScreen());
            }
        }
    }

    private void checkAndCheckout() {
        boolean isTpz = false;
        // A single by-request item is enough to flag the cart, so the loop stops at the first one.
        for (GoodsItem item : presenter.getCartParam().getGoods()
        ) {
            if (item.getProduct().isByRequest()) {
                isTpz = true;
                break;
            }
        }

        // Active entry points suppress the by-request notice, matching the branch that sends them
        // to CheckoutFragment. Example: one by-request item with inactive entry points shows
        // tpz_alert first, while the same cart with active entry points goes straight on.
        if (presenter.getEntryPoints() != null && presenter.getEntryPoints().getActive()) {
            isTpz = false;
        }

        if (isTpz) {
            String dialogTitle = null;
            String dialogMessage = getString(R.string.tpz_alert);
            String positiveButtonText = "ok";
            String negativeButtonText = null;
            // The notice has only a positive button; checkout continues only when it is chosen,
            // otherwise the user stays on the cart.
            ShopUiUtils.showAlertDialog(getContext(), dialogTitle, dialogMessage, positiveButtonText,
                    negativeButtonText, new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int which) {
                            proceedToCheckout();
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });
        } else {
            proceedToCheckout();
        }
    }

    public void startCheckout() {

        // These events are logged before any auth check, so they fire even if the user then
        // abandons the login choice.
        analyticsHelper.trackDorsalinEvent(new HashMap<String, Object>() {{
            put("screen_type", "cart");
            put("screen_name", "");
            put("screen_classname", "CartFragment");
            put("action", "start_click");
        }}, "checkout_action");

        Bundle bundle = new Bundle();
        bundle.putString("currency", "RUR");
        bundle.putString("value", String.valueOf(presenter.getCartCalc().getTotalPrice().getActual()));
        // Falls back to an empty string when there is no promocode result, so the coupon parameter
        // is never null.
        bundle.putString("coupon", presenter.getCartCalc().getPromocodeResult() != null ? presenter.getCartCalc().getPromocodeResult() : new String());
        analyticsHelper.logBeginCheckout(bundle);
        // Counts entries in the available goods list, not their quantities: two lines of three
        // units each give 2. When ShopUiUtils.isNullOrEmpty reports the list empty, 0 is used.
        int qty = (!ShopUiUtils.isNullOrEmpty(presenter.getCartCalc().getAvailableGoods()))
                ? presenter.getCartCalc().getAvailableGoods().size() : 0;
        int totalQty = qty;
        Bundle bundle1 = new Bundle();
        bundle1.putString("cart_sum", String.valueOf(presenter.getCartCalc().getTotalPrice().getActual()));
        bundle1.putString("goods_quantity", String.valueOf(totalQty));
        analyticsHelper.logFirebaseEvent("Cart_Next_Go", bundle1);

        // Authorized users go straight to the by-request check; others choose between logging in
        // and ordering without an account.
        if (presenter.isAuthorized()) {
            checkAndCheckout();
        } else {
            String[] options = {getString(R.string.order_from_account),
                    getString(R.string.order_unauthorized)
            };
            String chooserTitle = getString(R.string.unauthorized);
            String positiveButtonText = null;
            ShopUiUtils.showSingleChoiceDialog(getContext(), options, 0, chooserTitle,
                    positiveButtonText, new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int which) {
                            // Option 0, which is preselected, opens login with request code 204,
                            // and onActivityResult resumes from there. Option 1 continues without
                            // an account through checkAndCheckout.
                            switch (which) {
                                case 0:
                                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 204);
                                    break;

                                case 1:
                                    checkAndCheckout();
                                    break;

                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });

        }
    }

    @Override
    public void onQuantityIncrease(GoodsItem item) {
        analyticsHelper.logSimpleEvent("Cart_ItemsNumber_Go");
        // The dialog reports back through this fragment's listener methods, so a confirmed
        // quantity reaches onAddToCart and presenter.addItem.
        ShopUiUtils.showAddToCartDialog(item, getContext(), CartFragment.this);
    }

    /**
     * Serves as the Kotlin callback for the action bar clear button. It asks the presenter to
     * delete everything and then resets the footer.
     */
    private Unit clearCartAndRefresh() {
        presenter.deleteAll();
        resetFooter();
        return null;
    }


    @Override
    public void showRecommendations(final List<ProductSimple> goods) {
        // Recommendations that arrive before the first list are dropped, since there is no adapter
        // to hold them.
        if (adapter != null) {
            adapter.setRetailRocketProducts(goods);
        }
    }

    @Override
    public void onOfferClick(Offer offer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("offer", offer);
        getRouter().navigateTo(GiftSelectFragment.newInstance(bundle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count, so a cancelled login leaves the user on the cart without
        // resuming checkout. Request code 204 matches the login started from startCheckout.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // returned from login started before checkout
                case 204:
                    checkAndCheckout();
                    break;
            }
        }
    }

    @Override
    public void onAddToCart(GoodsItem item) {
        // When a recommendation action is pending, the item is tagged with the retail_rocket
        // wrapper and the flag is cleared, so only the first add after the click is attributed.
        // Otherwise the item is added untagged.
        if (retailRocketPending == 1) {
            DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
            dorsalinWrapper.setScreen_type("cart");
            dorsalinWrapper.setScreen_name("");
            dorsalinWrapper.setPlacement_type("retail_rocket");
            dorsalinWrapper.setProduct_id(item.getProduct().getId());
            item.dorsalinWrapper = dorsalinWrapper;
            retailRocketPending = 0;
        }

        presenter.addItem(item);
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            // This view refresh only drops the retail rocket row from the adapter; reloading the
            // cart goes through presenter.refresh in onCartUpdated.
            adapter.removeRetailRocketItem();
        }
    }

    @Override
    public void showFavoriteProgress(String productId, boolean isFavorite) {
        if (adapter != null) {
            adapter.setFavoriteState(productId, isFavorite);
        }
    }

    @Override
    public void onContinueClick() {
        // Posts ShowCatalogEvent on the shared bus and asks the host activity to reload.
        CartFragment.this.bus.post(new ShowCatalogEvent());
        getBaseActivity().onReloadRequested();
    }

    @Override
    public void showProgress() {
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }

    @Override
    public void onBuyNow(GoodsItem item) {
        // Only logs analytics; no cart change happens here.
        Bundle bundle = new Bundle();
        bundle.putString("quantity", String.valueOf(item.getQty()));
        bundle.putString("id_goods", item.getProduct().getId());
        bundle.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", bundle);
    }
}
