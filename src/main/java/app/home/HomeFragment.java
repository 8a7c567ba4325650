/*
 * Builds the home screen as the view side of CatalogPresenter: the presenter is attached in
 * onCreateView and pushes data back through the CatalogView show* callbacks, which fill the banner
 * pager, the slim banner column, the category tree and cards, two product carousels, the stores
 * pager and its map, the order carousel, the brand grid and the card block. User taps go the other
 * way, either to the presenter or to navigation through getRouter6, deep links, activities and
 * external URLs. Cart and wishlist analytics share the placementIndex field, which the click
 * handler that opens an action sets and a later callback reads. The vertical scroll offset is
 * saved on pause and restored once a new view has been laid out.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.action.ActionsFragment;
import app.adapters.ActionPagerAdapter;
import app.adapters.OrderCarouselAdapter;
import app.adapters.ProductListAdapter;
import app.adapters.SpecialOfferPagerAdapter;
import app.adapters.SpecialOfferPagerAdapter2;
import app.seldenex.SeldeNexFragment;
import app.brand.BrandFragment;
import app.catalog3.CatalogFragment;
import app.chances.ChancesFragment;
import app.databinding.HomeFragmentBinding;
import app.dns.map.DnsMapFragment;
import app.di.navigation.ShopsListRootFragment;
import app.di.network.CheckoutPayFragment;
import app.injection.base.OrderDetailsFragment;
import app.injection.misc.ProductCardFragment;
import app.mvp.BonusMenuFragment;
import app.stamps.StampsFragment;
import app.ui.brands.BrandsFragment;
import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.DeepLinkHandler;
import app.ui.common.DeepLinkNavigator;
import app.ui.common.LoopPageIndicatorBinder;
import app.ui.store.StoreFragment;
import home.ActionListFragment;
import location.MapFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.models.Card;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.GoodsOfWeek;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.SpecialOffer;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.kotlin_models.Brand;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.tools.ViewPagerAutoscroll;
import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity;
import com.zaldanix.lapy.ui.info.promo_banner.PromoBannerActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.views.CustomScrollView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Implements several listener interfaces so the adapters, pagers, custom scroll view and
 * ShopUiUtils add-to-cart dialogs can all call back into this one fragment.
 */
public class HomeFragment extends BonusMenuFragment implements CatalogView,
        ViewPager.OnPageChangeListener, CustomScrollView.ScrollListener,
        ActionPagerAdapter.ActionItemClickListener,
        SpecialOfferPagerAdapter2.SpecialOfferClickListener, ShopUiUtils.CartActionListener,
        SpecialOfferPagerAdapter.SpecialOfferListener {

    /**
     * Inflated in onCreateView before the presenter is attached, because both presenter callbacks
     * and setupListeners reach the views through it.
     */
    private HomeFragmentBinding binding;
    /**
     * Stays null until showStores gets a non-empty list; showStoreAt checks for null, so page
     * events before that do nothing.
     */
    private StoreListAdapter storeAdapter;
    /**
     * Holds the list from showProducts shown in rvRR; its cart, details and favourite clicks go to
     * the onSecondRocket handlers, which tag analytics as retail_rocket_2.
     */
    private ProductListAdapter firstGoodsAdapter;
    /**
     * Holds the list from showSimpleProducts shown in rvRRSecond; its clicks go to the
     * onFirstRocket handlers, which tag analytics as retail_rocket_1.
     */
    private ProductListAdapter secondGoodsAdapter;
    private BannerListAdapter bannerAdapter;
    /**
     * Set only when showGoodsOfWeek receives a non-empty item list; onResume and onCartUpdated
     * check it for null before use.
     */
    private SpecialOfferPagerAdapter2 weekGoodsAdapter;
    private MapFragment mapFragment;
    private LoopPageIndicatorBinder pageIndicator;
    private ViewPagerAutoscroll bannerAutoscroll;
    /**
     * Vertical offset saved in onPause and applied by restoreScrollPosition; 0 means nothing has
     * been saved yet, and then the scroll goes to the homeScrollHidePoint dimension instead.
     */
    private int scrollPosition = 0;

    /**
     * Used inside onCreateView, so injection has to be done before the view is created.
     */
    @Inject
    CatalogPresenter presenter;

    @Inject
    AnalyticsManager analytics;

    @Inject
    CartTool cartManager;

    @Inject
    DeepLinkNavigator deepLinkRouter;

    @Inject
    DeepLinkHandler cartRouter;

    /**
     * The fragment is created once, outside the anonymous screen, so each getFragment call on the
     * returned screen yields that same instance rather than a new one.
     */
    public static SupportAppScreen createScreen() {
        HomeFragment fragment = new HomeFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Inflates the binding, attaches this view to the presenter with the saved state, then wires
     * listeners; setupListeners ends with presenter.onStart, so this order means the presenter
     * starts with a view already attached.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        presenter.attachView(this, savedInstanceState);
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Pairs the attach in onCreateView, so each newly created view gets its own attach and
        // detach.
        super.onDestroyView();
        presenter.detachView();
    }

    //region Click listeners
    private void onSeldeNexClick(View view) {
        Intent intent = new Intent(getContext(), SeldeNexActivity.class);
        startActivity(intent);
    }

    private void onLoginClick(View view) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void onBrandClick(Brand brand, View view) {
        getRouter6().navigateTo(BrandFragment.BrandScreens.createScreen(brand.getBrand_code(), brand.getBrand_name()));
    }

    /**
     * The Unit return type lets this be passed as a Kotlin function reference to
     * OrderCarouselAdapter, as with the other Unit-returning handlers here.
     */
    private Unit onOrderPay(Order order) {
        openPayTypes(order);
        return null;
    }

    private Unit onOrderSelected(Order order) {
        openOrderDetails(order);
        return null;
    }

    private void onCatalogueClick(View view){
        getRouter6().navigateTo(BrandsFragment.Companion.createScreen());
    }

    /**
     * Toggles one category card in categoriesView; both parameters carry the Category as tag, and
     * showSubcategories passes the card itself as both.
     */
    private void onBrandSelected (View view, View itemView) {
        Category category = (Category) itemView.getTag();

        // Tapping the already selected card unselects it and empties the categories list container
        // without calling the presenter.
        if (view.isSelected()){
            view.setSelected(false);

            category.isSelected = false;
            binding.categoriesContainer.removeAllViews();
        } else {
            // Otherwise the presenter is told first, then every card and its Category model are
            // unselected, so after the loop only the card set below is marked selected.
            presenter.onCategoryClicked(category);

            for (int i = 0; i < binding.categoriesView.getChildCount(); i++) {
                View brand = binding.categoriesView.getChildAt(i);
                brand.setSelected(false);
                Category b  = (Category) brand.getTag();
                b.isSelected = false;
            }

            view.setSelected(true);
            category.isSelected = true;
            // Goes through showEmptyList, which animates the scroll view to the
            // homeTransparentHeader offset and does nothing while the fragment is not visible.
            showEmptyList();
        }
    }

    /**
     * When presenter.isCategoryExpanded is true for the tapped category, its isOpen flag flips and
     * its subcategory block is redrawn in place; otherwise the catalog screen for that category
     * opens.
     */
    private void onCategoryClick(View view, View titleView) {
        Category category = (Category) titleView.getTag();

        if (presenter.isCategoryExpanded(category)) {
            category.isOpen = !category.isOpen;
            List<Category> subList = presenter.getSubcategories(category);
            renderSubCategories(subList, view);
        } else{
            openCategory(category);
        }
    }

    private void onBannerClick(Banner banner, View view) {
        openBanner(banner);
    }

    private Unit onBannerSelected(Banner banner) {
        openBanner(banner);
        return null;
    }

    private void onCardClick(View view) {
        getRouter6().navigateTo(SeldeNexFragment.Companion.createScreen());
    }

    /**
     * Type 1 opens the stamps screen; any other value, including 2, opens the chances screen.
     */
    private Unit onCardActionClick(int type) {
        getRouter6().navigateTo(type == 1 ? StampsFragment.Companion.createScreen() : ChancesFragment.Companion.createScreen());
        return null;
    }

    private void onSlimBannerClick(Banner banner, View view) {
        openBanner(banner);
    }

    /**
     * Logs the start click, then takes one of three paths: a non-empty address shows a
     * confirm-or-change dialog, an empty address with getAvailable true goes straight to the map,
     * and otherwise an alert naming the presenter's city offers to change the address.
     */
    private void onEntryPointClick(EntryPoints entryPoint, View view) {
        trackEvent("start_\u0441lick", null, "express_delivery", null);

        if (!TextUtils.isEmpty(entryPoint.getAddress())) {
            trackEvent("address_popup_shown", null, "express_delivery", null);

            LayoutInflater li = LayoutInflater.from(getContext());
            View promptsView = li.inflate(R.layout.home_dns_popap, null);

            // The dialog is created before its buttons are wired, so both click handlers receive
            // and dismiss this exact dialog.
            AlertDialog alertDialogBuilder = new AlertDialog.Builder(requireContext())
                    .setView(promptsView)
                    .create();

            TextView addressText = promptsView.findViewById(R.id.txtAddressDns);
            TextView addressAplay = promptsView.findViewById(R.id.addressAplay);
            TextView changeAddress = promptsView.findViewById(R.id.changeAddress);

            addressText.setText(entryPoint.getAddress());

            addressAplay.setOnClickListener(v -> onAddressSuccessClick(alertDialogBuilder, v));
            changeAddress.setOnClickListener(v -> onAddressEditClick(alertDialogBuilder, v));

            alertDialogBuilder.show();
        } else {
            // Reached only when getAddress is null or empty.
            if (entryPoint.getAvailable()) {
                getRouter6().navigateTo(DnsMapFragment.createScreen());
            } else {
                // Only the positive choice acts, by opening the map; the negative callback does
                // nothing here.
                ShopUiUtils.showAlertDialog(getContext(),
                        getString(R.string.attention),
                        String.format(getString(R.string.attention_dns_), presenter.getCityTitle()),
                        getString(R.string.change_address_),
                        getString(R.string.cancel),
                        new ShopUiUtils.ChoiceListener() {
                            @Override
                            public void onPositiveChosen(int result) {
                                getRouter6().navigateTo(DnsMapFragment.createScreen());
                            }

                            @Override
                            public void onNegativeChosen() {

                            }
                        });
            }
        }
    }

    /**
     * Confirming dismisses the dialog, logs address_success and hands control to the presenter
     * through onCategoryOpened.
     */
    private void onAddressSuccessClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        trackEvent("address_success", null, "express_delivery", null);
        presenter.onCategoryOpened();
    }

    private void onAddressEditClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        trackEvent("address_edit_click", null, "express_delivery", null);
        getRouter6().navigateTo(DnsMapFragment.createScreen());
    }

    /**
     * Nested counterpart of onCategoryClick, wired to rows built by renderSubCategories, so deeper
     * levels expand or open by the same rule.
     */
    private void onSubCategoryClick(View view, View titleView) {
        Category subcategory = (Category) titleView.getTag();

        if (presenter.isCategoryExpanded(subcategory)) {
            subcategory.isOpen = !subcategory.isOpen;
            List<Category> subList = presenter.getSubcategories(subcategory);
            renderSubCategories(subList, view);
        } else{
            openCategory(subcategory);
        }
    }

    private Unit onStoreSelected(Store store) {
        openStoreDetails(store);
        return null;
    }

    /**
     * Hands the code to copyToClipboard, which passes it on to ShopUiUtils.dialPhone with the
     * activity.
     */
    private Unit onStoreCodeCopy(String code) {
        copyToClipboard(code);
        return null;
    }

    private void onOdnoklassnikiClick(View view) {
        openOdnoklassniki();
    }

    private void onFacebookClick(View view) {
        openFacebook();
    }

    private void onYoutubeClick(View view) {
        openYoutube();
    }

    private void onVkClick(View view) {
        openVk();
    }

    private void onInstagramClick(View view) {
        openInstagram();
    }

    private void onStoresSeeAllClick(View view) {
        openStores();
    }

    private void onSpecialOffersClick(View view) {
        openSpecialOffers();
    }
    //endregion

    private void setupListeners() {
        // Wires the static click listeners, attaches the map child fragment, sets the catalog
        // title from remote config and finally starts the presenter; it runs once per view, from
        // onCreateView.
        binding.txtAllShops.setOnClickListener(this::onStoresSeeAllClick);

        // Social networks
        binding.vkButton.setOnClickListener(this::onVkClick);
        binding.instagramButton.setOnClickListener(this::onInstagramClick);
        binding.odnoklassnikiButton.setOnClickListener(this::onOdnoklassnikiClick);
        binding.facebookButton.setOnClickListener(this::onFacebookClick);
        binding.youtubeButton.setOnClickListener(this::onYoutubeClick);

        binding.txtAllAction.setOnClickListener(this::onSpecialOffersClick);

        // Registers this fragment as the CustomScrollView listener; both of its scroll callbacks
        // here are empty.
        binding.vScroll.setListener(this);

        setupMap();

        // No fetch or activate is started here, so the title uses whatever values the remote
        // config instance currently holds.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        String catalogText = mFirebaseRemoteConfig.getString("catalogue_text");

        binding.txtCatalogTitle.setText(catalogText);

        // Kept last so the presenter starts only after the listeners and the map are in place.
        presenter.onStart();
    }

    /**
     * Rotates the row's arrow about its centre in 125 ms: expanding turns it from 0 to 180
     * degrees, collapsing from 180 to 360, which ends looking the same as 0.
     */
    private void rotateArrow(View view, boolean isExpanded) {
        final RotateAnimation rotateAnim = new RotateAnimation(isExpanded ? 0.0f : 180.0f,
                isExpanded ? 180.0f : 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(125);
        rotateAnim.setInterpolator(new LinearInterpolator());

        ImageView arrow = view.findViewById(R.id.arrow);
        // Fill-after keeps the arrow at its end angle after the animation finishes; without it the
        // arrow would snap back to the drawable's own orientation.
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);
        arrow.startAnimation(rotateAnim);
    }

    //region Show Banner
    @Override
    public void showBanner(Banner banner) {
        // Opens the banner in PromoBannerActivity; the request code here has to match the one
        // checked in onActivityResult, which then opens the banner sent back.
        Intent intent = new Intent(getBaseActivity(), PromoBannerActivity.class);
        intent.putExtra("banner", banner);
        startActivityForResult(intent, 50005);
    }

    /**
     * Uses targetAlt when it is non-empty and falls back to target otherwise, then hands type,
     * target and title to the deep-link navigator with false as the last argument.
     */
    public void openBanner(Banner banner) {
        String target = TextUtils.isEmpty(banner.getTargetAlt()) ? banner.getTarget() : banner.getTargetAlt();
        deepLinkRouter.handleDeepLink(banner.getType(), target, banner.getTitle(), false);
    }
    //endregion

    //region Zoo shops
    @Override
    public void showStores(List<Store> storeList) {
        // A null or empty list hides the whole stores block and returns early; any other list
        // shows it.
        binding.shopsContainer.setVisibility(
                ShopUiUtils.isNullOrEmpty(storeList) ? View.GONE : View.VISIBLE);

        if (ShopUiUtils.isNullOrEmpty(storeList)) {
            return;
        }

        // Caps the pager at 10 stores; subList returns a view of the first ten, so a list of 25
        // shows items 0 to 9.
        if (storeList.size() >= 10) {
            storeList = storeList.subList(0,10);
        }

        storeAdapter = new StoreListAdapter(storeList, this::onStoreSelected, this::onStoreCodeCopy);
        // The title is chosen from the first store alone: if its getPvz is true, the pickup title
        // is used for the whole list.
        binding.shopsTitle.setText(
                storeList.get(0).getPvz() ? R.string.pickup_ : R.string.zoo_shops);
        binding.viewPagerShops.setAdapter(storeAdapter);
        // Posting to the map view's queue defers focusing until that queue runs; the map then
        // centres on store 0 at zoom 4.
        getMapFragment().mapView.post(this::selectFirstStore);
    }

    /**
     * Focuses the map on the store at the given pager position; does nothing before showStores has
     * built an adapter.
     */
    private void showStoreAt(int position) {
        if (storeAdapter != null) {
            Store store = storeAdapter.getStore(position);

            getMapFragment().focusStore(store, 4.0f);
        }
    }

    private void selectFirstStore() {
        showStoreAt(0);
    }

    /**
     * Called as a ViewPager page listener; each selected page moves the map focus to that page's
     * store.
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        showStoreAt(selectedPosition);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Non necessary
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Non necessary
    }
    //endregion

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll offset as the fragment leaves the foreground; restoreScrollPosition
        // reads it after a view is created again.
        scrollPosition = binding.vScroll.getScrollY();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume logs the screen twice: once as a simple event and once as a screen_view
        // event with screen properties.
        analytics.logSimpleEvent("Main_No_View");
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen_type", "main");
        props.put("screen_name", "");
        props.put("screen_classname", "HomeFragment");

        analytics.trackDorsalinEvent(props, "screen_view");

        // Clears the slim banner column before the presenter is resumed and retried, because the
        // entry point and banner show methods only ever add image views to it.
        binding.slimBannerContainer.removeAllViews();
        presenter.resume();
        presenter.onRetry();

        // Reset week goods indicator
        if (weekGoodsAdapter != null) {
            binding.weekGoodsIndicator.clearSelection();
            binding.weekGoodsIndicator.setSelected(binding.viewPagerWeekGoods.getCurrentItem());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoration is posted so it runs after the scroll view has been laid out; the two calls
        // after it set where the custom scroll view's hide point and content start lie.
        binding.vScroll.post(this::restoreScrollPosition);
        binding.vScroll.setHidePoint((int) getResources().getDimension(R.dimen.homeScrollHidePoint));
        binding.vScroll.setContentBeginPoint((int) getResources().getDimension(R.dimen.homeTransparentHeader));
    }

    /**
     * Skipped when the fragment is not visible; a saved 0 scrolls to homeScrollHidePoint, while a
     * saved 900 scrolls back to 900.
     */
    private void restoreScrollPosition() {
        if (isVisible()) {
            binding.vScroll.scrollTo(0, scrollPosition == 0
                    ? (int) getResources().getDimension(R.dimen.homeScrollHidePoint)
                    : scrollPosition
            );
        }
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onScrolledFromTop() {
    }

    // Product card
    private void openProduct(ProductSimple product) {
        // Passes the product as a Serializable under the product key to the product card screen.
        Bundle b = new Bundle();
        b.putSerializable("product", product);
        getRouter6().navigateTo(ProductCardFragment.createProductScreen(b));
    }

    /**
     * Add from the custom block: shows the quantity dialog with this fragment as listener and sets
     * placementIndex to 1, so the later cart callback tags the same placement.
     */
    @Override
    public void onAddToCart(ProductSimple product) {
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        placementIndex = 1;

        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "main");
        params.put("placement_type", "custom_block");
        params.put("action", "add_click");
        params.put("product_id", product.getId());

        analytics.trackDorsalinEvent(params, "add_to_cart");
    }

    /**
     * Records which product block started the current cart or wishlist action: 1 is custom_block,
     * 2 is retail_rocket_1, 3 is retail_rocket_2; it starts at 0, which the cart callback treats
     * like 3.
     */
    private int placementIndex;

    /**
     * Cart tap in the retail_rocket_1 list: opens the dialog, sets placementIndex to 2 and logs
     * the click with that placement.
     */
    private Unit onFirstRocketCartClick(ProductSimple product) {
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        placementIndex = 2;

        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "main");
        params.put("placement_type", "retail_rocket_1");
        params.put("action", "add_click");
        params.put("product_id", product.getId());

        analytics.trackDorsalinEvent(params, "add_to_cart");
        return null;
    }

    @Override
    public void onAddToCart(GoodsItem item) {
        // Placement comes from whichever handler last set placementIndex; any value other than 1
        // or 2, including the initial 0, is tagged retail_rocket_2.
        if (placementIndex == 1){
            trackEvent("quantity_select_click", item.getProduct().getId(),"add_to_cart","custom_block");
        }else if (placementIndex == 2) {
            trackEvent("quantity_select_click", item.getProduct().getId(),"add_to_cart","retail_rocket_1");
        } else {
            trackEvent("quantity_select_click", item.getProduct().getId(),"add_to_cart","retail_rocket_2");
        }
        // The same placement is attached to the item as a DorsalinWrapper before it goes to the
        // presenter, so the add-to-cart call carries it.
        DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
        dorsalinWrapper.setScreen_type("main");
        dorsalinWrapper.setScreen_name("");
        dorsalinWrapper.setScreen_classname("HomeFragment");
        if (placementIndex == 1){
            dorsalinWrapper.setPlacement_type("custom_block");
        }else if (placementIndex == 2){
            dorsalinWrapper.setPlacement_type("retail_rocket_1");
        }else {
            dorsalinWrapper.setPlacement_type("retail_rocket_2");
        }

        item.dorsalinWrapper = dorsalinWrapper;
        presenter.onAddToCart(item);
    }

    @Override
    public void onBuyNow(GoodsItem item) {
        // Logs quantity, product id and actual price, each turned into a string, as one Firebase
        // event.
        Bundle bundle = new Bundle();
        bundle.putString("quantity", String.valueOf(item.getQty()));
        bundle.putString("id_goods", item.getProduct().getId());
        bundle.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
        analytics.logFirebaseEvent("Catalogue_Ok_Go", bundle);
    }

    private Unit onFirstRocketDetailsClick(ProductSimple product){
        openProduct(product);
        return null;
    }

    /**
     * Only an add, meaning the product is not yet a favourite, logs a wishlist click and sets
     * placementIndex; removals skip analytics. The presenter receives the id and the current
     * favourite flag.
     */
    private Unit onFirstRocketFavoriteClick(ProductSimple product){
        if (!product.getIs_favorite()){
            placementIndex = 2;

            HashMap<String, Object> params = new HashMap<>();
            params.put("screen_type", "main");
            params.put("placement_type", "retail_rocket_1");
            params.put("action", "add_click");
            params.put("product_id", product.getId());

            analytics.trackDorsalinEvent(params, "add_to_wishlist");
        }

        presenter.setFavorite(product.getId(), product.getIs_favorite());
        return null;
    }

    /**
     * Cart tap in the retail_rocket_2 list; mirrors onFirstRocketCartClick with placementIndex 3.
     */
    private Unit onSecondRocketCartClick(ProductSimple product) {
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        placementIndex = 3;

        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "main");
        params.put("placement_type", "retail_rocket_2");
        params.put("action", "add_click");
        params.put("product_id", product.getId());

        analytics.trackDorsalinEvent(params, "add_to_cart");
        return null;
    }

    private Unit onSecondRocketDetailsClick(ProductSimple product){
        openProduct(product);
        return null;
    }

    /**
     * Mirrors onFirstRocketFavoriteClick for the retail_rocket_2 list, with placementIndex 3.
     */
    private Unit onSecondRocketFavoriteClick(ProductSimple product){
        if (!product.getIs_favorite()){
            placementIndex = 3;

            HashMap<String, Object> params = new HashMap<>();
            params.put("screen_type", "main");
            params.put("placement_type", "retail_rocket_2");
            params.put("action", "add_click");
            params.put("product_id", product.getId());

            analytics.trackDorsalinEvent(params, "add_to_wishlist");
        }

        presenter.setFavorite(product.getId(), product.getIs_favorite());
        return null;
    }

    /**
     * Success analytics are sent only when the product became a favourite, and placement_type is
     * added only for placementIndex 2 or 3. Both product lists that exist then update the item.
     */
    @Override
    public void updateFavorite(String pid, boolean favorite) {
        if (favorite) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("screen_type", "main");

            if (placementIndex == 2){
                props.put("placement_type", "retail_rocket_1");
            }else if (placementIndex == 3) {
                props.put("placement_type", "retail_rocket_2");
            }

            props.put("action", "success");
            props.put("product_id", pid);
            analytics.trackDorsalinEvent(props, "add_to_wishlist");
        }
        if (secondGoodsAdapter != null) {
            secondGoodsAdapter.updateFavorite(pid, favorite);
        }
        if (firstGoodsAdapter != null) {
            firstGoodsAdapter.updateFavorite(pid, favorite);
        }
    }

    /**
     * Passes the pending state to both product lists in the same way as updateFavorite, without
     * analytics.
     */
    @Override
    public void showFavoriteProgress(String pid, boolean fav) {
        if (secondGoodsAdapter != null) {
            secondGoodsAdapter.updateFavorite(pid, fav);
        }
        if (firstGoodsAdapter != null) {
            firstGoodsAdapter.updateFavorite(pid, fav);
        }
    }

    public void openStores() {
        analytics.logSimpleEvent("Main_StoresSeeAll_Go");
        getRouter6().navigateTo(ShopsListRootFragment.newScreen());
    }

    public void openSpecialOffers() {
        analytics.logSimpleEvent("Main_SpecialOfferSeeAll_Go");
        getRouter6().navigateTo(ActionListFragment.newInstance());
    }

    private void openOrderDetails(Order order) {
        Bundle arg = new Bundle();
        arg.putSerializable("orderInHistory", order);
        getRouter6().navigateTo(OrderDetailsFragment.newScreen(arg));
    }

    /**
     * Builds a one-order list for CheckoutPayFragment whose pay variants come from the offered pay
     * types: cashless alone, or cashless then Google Pay.
     */
    private void openPayTypes(Order order) {
        ArrayList<Order> orderList = new ArrayList<>();
        List<PayTypeItem> payTypeItems = new ArrayList<>();
        PayTypeItem cashlessType = new PayTypeItem();
        cashlessType.payTypeCart = Checkout.PayType.cashless;
        cashlessType.payType = CartParam.PayType.cashless;
        cashlessType.name = getString(R.string.cashless_card);
        payTypeItems.add(cashlessType);

        // Cashless is always offered first. Google Pay is added, and becomes the preselected type,
        // only when presenter.isGooglePayAvailable() is true.
        if (presenter.isGooglePayAvailable()) {
            PayTypeItem googlePay = new PayTypeItem();
            googlePay.payTypeCart = Checkout.PayType.google_pay;
            googlePay.payType = CartParam.PayType.android;
            googlePay.name = getString(R.string.google_pay);
            payTypeItems.add(googlePay);
        }

        List<PayVariant> payVariants = new ArrayList<>();

        // One PayVariant per PayTypeItem, in the same order, so the order ends up with one or two
        // variants.
        for (PayTypeItem payTypeItem : payTypeItems) {
            PayVariant payVariantItem = new PayVariant();
            payVariantItem.setPayType(payTypeItem);
            payVariants.add(payVariantItem);
        }

        order.payVariants = payVariants;
        // Preselects android pay when Google Pay is available, otherwise cashless;
        // isGooglePayAvailable is asked again here, so the preselected type is in the list only if
        // both calls agree.
        order.payType = presenter.isGooglePayAvailable() ? CartParam.PayType.android : CartParam.PayType.cashless;
        orderList.add(order);

        Bundle arg = new Bundle();
        arg.putSerializable("orderList", orderList);
        arg.putBoolean("isOnline", true);
        getRouter6().navigateTo(CheckoutPayFragment.newInstance(arg));
    }

    /**
     * Puts a new empty MapFragment, tagged map, into map_container, replacing whatever was there;
     * commitAllowingStateLoss lets the commit run even after state has been saved.
     */
    private void setupMap() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showMyLocationButton", false);

        mapFragment = MapFragment.newEmptyInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.map_container, mapFragment, "map")
                .commitAllowingStateLoss();
    }

    private MapFragment getMapFragment() {
        return mapFragment;
    }

    // Social network links openers
    public void openVk() {
        ShopUiUtils.openUrl(getString(R.string.vk_group), getContext());
    }

    public void openInstagram() {
        ShopUiUtils.openUrl(getString(R.string.instagram_group), getContext());
    }

    public void openOdnoklassniki() {
        ShopUiUtils.openUrl(getString(R.string.odnoklassniki_group), getContext());
    }

    public void openFacebook() {
        ShopUiUtils.openUrl(getString(R.string.facebook_group), getContext());
    }

    public void openYoutube() {
        ShopUiUtils.openUrl(getString(R.string.youtube_group), getContext());
    }

    /**
     * Logs the category id and title, then opens CatalogFragment for that category.
     */
    public void openCategory(Category category) {
        Bundle bundle = new Bundle();
        bundle.putString("id_category",  String.valueOf(category.getId()));
        bundle.putString("category_name",  category.getTitle());
        analytics.logFirebaseEvent("Catalogue_No_View", bundle);
        getRouter6().navigateTo(CatalogFragment.Companion.createScreen(category.getId(), category.getTitle()));
    }

    @Override
    public void openCatalog() {
        getBaseActivity().openCatalog();
    }

    //region Order carousel
    @Override
    public void showOrders(List<Order> orders) {
        // A null or empty list hides the orders block; otherwise a new adapter replaces any
        // earlier one, with a 30-pixel page margin.
        if (ShopUiUtils.isNullOrEmpty(orders)) {
            binding.activeOrdersContainer.setVisibility(View.GONE);
        } else {
            binding.activeOrdersContainer.setVisibility(View.VISIBLE);

            OrderCarouselAdapter adapter = new OrderCarouselAdapter(orders,
                    this::onOrderSelected,
                    this::onOrderPay);
            binding.viewPagerActiveOrders.setPageMargin(30);
            binding.viewPagerActiveOrders.setAdapter(adapter);
        }
    }
    //endregion

    //region Banners
    @Override
    public void showEntryPoint(Bitmap bitmap, int height, EntryPoints entryPoint) {
        // An entry point goes to index 1 when the column already has children, so it lands right
        // after the first view, such as a banner added by showBannerImage; in an empty column it
        // becomes the only child.
        ImageView icon = new ImageView(requireContext());
        icon.setImageBitmap(bitmap);

        if (binding.slimBannerContainer.getChildCount() > 0) {
            binding.slimBannerContainer.addView(icon, 1);
        } else {
            binding.slimBannerContainer.addView(icon);
        }

        // Full width, with the height in pixels given by the presenter and a slimbanner_margin gap
        // below.
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        countLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.slimbanner_margin));
        icon.setLayoutParams(countLp);
        icon.setOnClickListener((v) -> onEntryPointClick(entryPoint, v));
    }

    @Override
    public void showBannerPreview(Bitmap banner, int height, Banner bannerData) {
        // Preview banners are appended at the end, below whatever the column already holds.
        ImageView icon = new ImageView(requireContext());
        icon.setImageBitmap(banner);
        binding.slimBannerContainer.addView(icon);

        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        countLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.slimbanner_margin));
        icon.setLayoutParams(countLp);

        icon.setOnClickListener((v) -> onSlimBannerClick(bannerData, v));
    }

    @Override
    public void showBannerImage(Bitmap banner, int height, Banner bannerData) {
        ImageView icon = new ImageView(requireContext());
        icon.setImageBitmap(banner);
        // Full banner images go to index 0, ahead of every view already in the column.
        binding.slimBannerContainer.addView(icon, 0);

        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        countLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.slimbanner_margin));
        icon.setLayoutParams(countLp);

        icon.setOnClickListener((v) -> onBannerClick(bannerData, v));
    }
    //endregion

    //region Categories
    @Override
    public void showCategories(List<Category> categories) {
        // Rebuilds the list from scratch; inflating with the container as root attaches each new
        // row as its last child.
        binding.categoriesContainer.removeAllViews();
        for (Category category : categories) {
            getLayoutInflater().inflate(R.layout.category_listitem, binding.categoriesContainer);

            // indexOf returns the first equal element, so this lookup finds the right row only
            // while each category appears once in the list; the clear above makes child and list
            // indexes line up.
            View v = binding.categoriesContainer.getChildAt(categories.indexOf(category));

            ImageView arrow = v.findViewById(R.id.arrow);
            // Categories for which isCategoryExpanded is true get a solid accent down arrow; the
            // rest get a half-transparent right arrow.
            arrow.setColorFilter(ContextCompat.getColor(requireContext(), presenter.isCategoryExpanded(category) ? R.color.colorAccent : R.color.colorAccentHalfTransparent));
            arrow.setImageResource(presenter.isCategoryExpanded(category) ? R.drawable.arrow_down : R.drawable.arrow_right);

            TextView txtTitle = v.findViewById(R.id.txtTitle);
            txtTitle.setText(category.getTitle());

            // onCategoryClick and renderSubCategories read the Category back from this tag.
            v.setTag(category);
            v.setOnClickListener(view -> onCategoryClick(v, view));

            // A category already marked open is expanded at once, recursively through
            // renderSubCategories.
            if (category.isOpen) {
                renderSubCategories(presenter.getSubcategories(category), v);
            }
        }
    }

    /**
     * Redraws the subcategory block inside a row: a closed parent hides the block and turns its
     * arrow back, while an open parent gets one tagged, clickable row per child, with open
     * children expanded recursively.
     */
    private void renderSubCategories(List<Category> categories, View parentView) {
        ViewGroup container = parentView.findViewById(R.id.subCategoriesContainer);

        Category parentCategory = (Category) parentView.getTag();

        // Clearing first means each toggle rebuilds the child rows instead of appending
        // duplicates.
        container.removeAllViews();
        if (!parentCategory.isOpen) {
            container.setVisibility(View.GONE);

            rotateArrow(parentView, false);
        } else {
            rotateArrow(parentView, true);

            for (Category category : categories) {
                // Inflated without a parent and then added, so the container supplies default
                // layout params.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.category_listitem, null);
                TextView txtTitle = view.findViewById(R.id.txtTitle);
                txtTitle.setText(category.getTitle());

                ImageView arrow = view.findViewById(R.id.arrow);
                arrow.setColorFilter(ContextCompat.getColor(requireContext(), presenter.isCategoryExpanded(category) ? R.color.colorAccent : R.color.colorAccentHalfTransparent));
                arrow.setImageResource(presenter.isCategoryExpanded(category) ? R.drawable.arrow_down : R.drawable.arrow_right);

                container.addView(view);
                view.setTag(category);
                view.setOnClickListener(v -> onSubCategoryClick(view, v));

                // Recursion follows the open branches of the tree; a child with isOpen false ends
                // that branch.
                if (category.isOpen) {
                    renderSubCategories(presenter.getSubcategories(category), view);
                }
            }

            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSubcategories(List<Category> categories) {
        // Appends a Brands entry with id -1 to the list passed in, so that list must accept add
        // (an unmodifiable one throws UnsupportedOperationException), and passing the same list
        // again adds another such entry.
        Category other = new Category();
        other.setTitle(getString(R.string.brands));
        other.setId(-1L);
        categories.add(other);

        binding.categoriesView.removeAllViews();
        for (Category category : categories) {
            // Same index lookup as in showCategories. categoriesView is cleared first, so the
            // index matches the list position.
            getLayoutInflater().inflate(R.layout.category_carditem,
                    binding.categoriesView);

            // The same first-match lookup as in showCategories, so it also relies on each category
            // appearing once.
            View v = binding.categoriesView.getChildAt(categories.indexOf(category));
            TextView txtBrandName = v.findViewById(R.id.txtCategoryName);
            ImageView imgBrandImage = v.findViewById(R.id.imgCategory);

            txtBrandName.setText(category.getTitle());

            // The -1 id marks the added Brands card, which uses a local icon; real categories load
            // their picture with Picasso.
            if (category.getId().equals(-1L)) {
                imgBrandImage.setImageResource(R.drawable.ic_brand);
            } else {
                Picasso.get().load(category.getPicture()).into(imgBrandImage);
            }

            // Selection is restored from the model, and a card still selected is reported to the
            // presenter again.
            v.setSelected(category.isSelected);
            v.setTag(category);

            v.setOnClickListener(view -> {
                onBrandSelected(v, view);
            });

            if (category.isSelected) {
                presenter.onCategoryClicked(category);
            }
        }
    }

    @Override
    public void showEmptyList() {
        // Animates the scroll over 500 ms to the homeTransparentHeader offset; skipped when the
        // fragment is not visible.
        if (isVisible()) {
            ObjectAnimator.ofInt(binding.vScroll, "scrollY",
                            (int) getResources().getDimension(R.dimen.homeTransparentHeader))
                    .setDuration(500)
                    .start();
        }
    }

    @Override
    public void showProducts(List<ProductSimple> page) {
        binding.rrContainer.setVisibility(View.VISIBLE);

        // Each call replaces the rvRR adapter; item callbacks are cast to ProductSimple and routed
        // to the retail_rocket_2 handlers.
        firstGoodsAdapter = new ProductListAdapter(page,
                product -> onSecondRocketCartClick((ProductSimple)product),
                product -> onSecondRocketDetailsClick((ProductSimple)product),
                product -> onSecondRocketFavoriteClick((ProductSimple) product),
                cartManager);

        binding.rvRR.setAdapter(firstGoodsAdapter);
    }

    @Override
    public void onCartUpdated() {
        // Refreshes the footer, then redraws each product list that exists so its items are bound
        // again with the current cart data.
        resetFooter();
        if (weekGoodsAdapter != null) {
            weekGoodsAdapter.notifyDataSetChanged();
        }
        if (secondGoodsAdapter != null) {
            secondGoodsAdapter.notifyDataSetChanged();
        }
        if (firstGoodsAdapter != null) {
            firstGoodsAdapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region Shop features
    @Override
    public void showFullInfo(List<FullInfo> info) {
        // The subtitle acts as a mode switch: new_design turns each FullInfo into a SpecialOffer
        // for the newer pager, and any other value feeds FullInfo directly to the older pager.
        // equals throws if getSubtitle returns null.
        if (presenter.getSubtitle().equals("new_design")) {
            List<SpecialOffer> specialOffers = new ArrayList<>();

            for (FullInfo actionOffer : info) {
                SpecialOffer offer = new SpecialOffer();
                offer.setImage(actionOffer.getIcon());
                offer.setName(actionOffer.getTitle());
                // Integer.parseInt throws NumberFormatException for a non-numeric id: 12 parses to
                // 12, but a1 fails.
                offer.setId(Integer.parseInt(actionOffer.getId()));
                specialOffers.add(offer);
            }

            // Both branches cap the pager at 10 items with subList: 14 offers show the first 10,
            // and exactly 10 are passed unchanged.
            SpecialOfferPagerAdapter adapter =
                    new SpecialOfferPagerAdapter(specialOffers.size() > 10
                            ? specialOffers.subList(0,10)
                            : specialOffers, this);

            binding.viewPagerActionNew.setAdapter(adapter);
            binding.actionContainer.setVisibility(View.VISIBLE);
            binding.viewPagerActionNew.setPageMargin(30);
            binding.viewPagerActionNew.setVisibility(View.VISIBLE);
            binding.viewPagerAction.setVisibility(View.GONE);
        } else {
            ActionPagerAdapter adapter =
                    new ActionPagerAdapter(this, info.size() > 10
                            ? info.subList(0,10)
                            : info);

            binding.viewPagerAction.setAdapter(adapter);
            binding.actionContainer.setVisibility(View.VISIBLE);
            binding.viewPagerActionNew.setVisibility(View.GONE);
            binding.viewPagerAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSimpleProducts(List<ProductSimple> page) {
        binding.rrSecondContainer.setVisibility(View.VISIBLE);

        // Each call replaces the rvRRSecond adapter; item callbacks go to the retail_rocket_1
        // handlers.
        secondGoodsAdapter = new ProductListAdapter(page,
                product -> onFirstRocketCartClick((ProductSimple)product),
                product -> onFirstRocketDetailsClick((ProductSimple)product),
                product -> onFirstRocketFavoriteClick((ProductSimple)product),
                cartManager);

        binding.rvRRSecond.setAdapter(secondGoodsAdapter);
    }

    @Override
    public void showBrands(List<Brand> brands) {
        // Trims a copy to 12 items, which leaves the caller's list untouched; 12 matches the fixed
        // image slots below.
        List<Brand> imagesList = new ArrayList<>(brands);

        if (imagesList.size() > 12) {
            imagesList = imagesList.subList(0,12);
        }

        binding.txtAllBrands.setOnClickListener(this::onCatalogueClick);

        binding.brandsContainer.setVisibility(View.VISIBLE);

        ImageView[] brandsImagesList = new ImageView[]{
                binding.imgBrand1,
                binding.imgBrand2,
                binding.imgBrand3,
                binding.imgBrand4,
                binding.imgBrand5,
                binding.imgBrand6,
                binding.imgBrand7,
                binding.imgBrand8,
                binding.imgBrand9,
                binding.imgBrand10,
                binding.imgBrand11,
                binding.imgBrand12,
        };

        // Brands with an empty image are skipped, leaving their slot without an image or a
        // listener, and slots past the list size keep whatever they had. Loading uses
        // brands.get(i), which is the same brand as imagesList.get(i) because the copy keeps
        // order.
        for (int i = 0; i < imagesList.size(); i++) {
            Brand imageUrl = imagesList.get(i);
            if (!TextUtils.isEmpty(imageUrl.getImage())) {
                Picasso.get()
                        .load(brands.get(i).getImage())
                        .into(brandsImagesList[i]);

                brandsImagesList[i].setOnClickListener((v) -> onBrandClick(imageUrl, v));
            }
        }
    }
    //endregion

    //region Zoo cards
    @Override
    public void hideContent() {
        // Shows the card block in its activate state; a tap opens the activation activity.
        binding.seldeNex.showActivateState();

        View.OnClickListener listener = this::onSeldeNexClick;
        binding.seldeNex.setOnClickListener(listener);
    }

    @Override
    public void showContent() {
        resetFooter();
    }

    @Override
    public void showError() {
        getBaseActivity().onLoadComplete();
    }

    @Override
    public void showLoading() {
        // Shows the card block in its unauthorized state; a tap opens the login activity.
        binding.seldeNex.showUnauthorizedState();

        binding.seldeNex.setOnClickListener(this::onLoginClick);
    }

    @Override
    public void hideLoading() {
        // Each hideLoading call from the presenter navigates to the brands screen.
        getRouter6().navigateTo(BrandsFragment.Companion.createScreen());
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, leaving back handling to the caller.
        return false;
    }

    @Override
    public void showCard(Card bonusPoints, Integer giftsOfNY, String discount, int cardType) {
        // The barcode action passes cardType on to onCardActionClick; the discount is shown only
        // for cardType 2 and is null otherwise.
        binding.seldeNex.showBarcode(bonusPoints.getNumber(),() -> onCardActionClick(cardType));
        binding.seldeNex.showBonusData(bonusPoints.getBalance(), bonusPoints.getTemp_income(), giftsOfNY, cardType == 2 ? discount : null);
        binding.seldeNex.setOnClickListener(this::onCardClick);
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // A null or empty list leaves the banner pager as it was.
        if (ShopUiUtils.isNullOrEmpty(banners)) {
            return;
        }

        bannerAdapter = new BannerListAdapter(banners, this::onBannerSelected);
        binding.viewPagerBanner.setAdapter(bannerAdapter);

        // Built with the fragment's lifecycle; each call creates a new autoscroller and a new
        // indicator binder.
        bannerAutoscroll = new ViewPagerAutoscroll(getLifecycle(), binding.viewPagerBanner);
        pageIndicator = new LoopPageIndicatorBinder(binding.bannersIndicator, binding.viewPagerBanner);

        // A single banner neither autoscrolls nor shows an indicator; two or more start
        // autoscrolling and bind the indicator with the banner count.
        if (banners.size() == 1) {
            bannerAutoscroll.stop();
            pageIndicator.detach();
        } else {
            bannerAutoscroll.start();
            pageIndicator.attachWithCount(banners.size());
        }
    }

    @Override
    public void showGoodsOfWeek(GoodsOfWeek week) {
        // A null week or an empty item list hides the block; otherwise a new adapter is set and
        // the pager starts at item 0.
        if (week == null) {
            binding.weekGoodsContainer.setVisibility(View.GONE);
        } else {
            if (ShopUiUtils.isNullOrEmpty(week.goodsItems)) {
                binding.weekGoodsContainer.setVisibility(View.GONE);
            } else {
                binding.weekGoodsContainer.setVisibility(View.VISIBLE);
                weekGoodsAdapter = new SpecialOfferPagerAdapter2(this, week.goodsItems);
                binding.viewPagerWeekGoods.setAdapter(weekGoodsAdapter);
                binding.weekGoodsTitle.setText(week.title);
                binding.viewPagerWeekGoods.setCurrentItem(0);
            }
        }
    }
    //endregion

    @Override
    public void onSpecialOfferClick(SpecialOffer specialOffer) {
        // Opens the actions screen by the offer's numeric id, while onItemClick opens it by the
        // string id taken from FullInfo.
        getRouter6().navigateTo(ActionsFragment.ScreenFactory.screenWithId(specialOffer.getId()));
    }
    
    @Override
    public void onItemClick(FullInfo actionOffer) {
        Bundle bundle = new Bundle();
        bundle.putString("Offer_name",  actionOffer.getTitle());
        analytics.logFirebaseEvent("Main_SpecialOffer_Go", bundle);
        getRouter6().navigateTo(ActionsFragment.ScreenFactory.screenWithStringId(actionOffer.getId()));
    }

    /**
     * Logs the product id as a Firebase event, then opens its product card.
     */
    @Override
    public void onProductSelected(ProductSimple product) {
        Bundle bundle = new Bundle();
        bundle.putString("id_goods",  product.getId());
        analytics.logFirebaseEvent("Main_SalesGoods_Go", bundle);
        openProduct(product);
    }

    @Override
    public void cancel() {
        analytics.logSimpleEvent("Catalogue_Cancel_Go");
    }

    @Override
    public void onBeforeSubmit() {
        analytics.logSimpleEvent("Catalogue_RoundUp_Go");
    }

    private void openStoreDetails(Store store) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        getRouter6().navigateTo(StoreFragment.Companion.createScreen(bundle));
    }

    /**
     * Forwards the text and the host activity to ShopUiUtils.dialPhone.
     */
    private void copyToClipboard(String text) {
        ShopUiUtils.dialPhone(requireActivity(), text);
    }

    /**
     * Shared analytics helper: it always sends screen_type, screen_name, screen_classname and
     * action, and adds placement_type and product_id only when they are not null.
     */
    private void trackEvent(String action, String productId, String eventName, String placementType) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen_type", "main");
        props.put("screen_name", "");
        if (placementType != null) {
            props.put("placement_type", placementType);
        }
        props.put("screen_classname", "HomeFragment");
        props.put("action", action);

        if (productId != null) {
            props.put("product_id", productId);
        }

        analytics.trackDorsalinEvent(props, eventName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK for the request started in showBanner; the Banner sent back is
        // opened through openBanner.
        if (requestCode == 50005 && resultCode == Activity.RESULT_OK) {
            Banner action = (Banner) data.getSerializableExtra("banner");
            openBanner(action);
        }
    }
}
