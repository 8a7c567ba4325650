/*
 * Shows the products of one promotion, whose id comes from the fragment arguments under "id", as a
 * scrolling list that a presenter fills and pages, and routes each user action either to that
 * presenter or to analytics. The id is read in onCreate, the promotion is requested in
 * onCreateView, and then the fragment attaches itself as the presenter's view. The presenter
 * answers through updateProducts, which replaces the list contents, and showProducts, which
 * appends to them. Overscrolling the bottom asks for more items, and scrolling up or down slides
 * the filter bar in or out. Cart, favorite and tap callbacks from the list tag items and events
 * with the same screen fields and the promotion id before handing them on.
 */
package app.catalog2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapters.SortOptionAdapter;
import app.adapters.ProductVariantsAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.RefreshListView;

import app.catalog.filters.FiltersFragment;

import app.databinding.CatalogListFragmentBinding;

import app.injection.misc.ProductCardFragment;

import app.di5.SearchFragment;

import app.ui.common.AnalyticsManager;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.mvp.AuthInjectedFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Acts as its own scroll listener, cart dialog listener and adapter callback, so the list, its
 * adapter and the ShopUiUtils dialog all call straight back into the methods below.
 */
public class GoodListByActionFragment extends AuthInjectedFragment implements RefreshListView.ScrollDirectionListener,
        ShopUiUtils.CartActionListener, ProductVariantsAdapter.ProductVariantsCallback, GoodListByActionView {

    /**
     * Set in onCreateView; every method that touches a view goes through it, so none of them may
     * run before the view exists.
     */
    private CatalogListFragmentBinding binding;

    /**
     * Filled by GoodListByActionFragmentMembersInjector; receives the loading, paging, sorting,
     * favorite and cart requests made from this screen.
     */
    @Inject
    GoodListByActionPresenter presenter;

    /**
     * Also injected; receives event maps for screen views, cart adds and wishlist actions, plus
     * events logged by name only.
     */
    @Inject
    AnalyticsManager analyticsHelper;

    /**
     * Null when the "id" argument is absent; then no promotion is loaded, but analytics maps still
     * carry the key with a null value.
     */
    String promotionId;

    /**
     * Created by whichever of updateProducts or showProducts runs first and reused afterwards; it
     * stays null until the first list arrives, which is why the favorite and cart callbacks check
     * it.
     */
    ProductVariantsAdapter adapter;
    /**
     * Records whether the filter bar was last animated out, so repeated scroll events in one
     * direction start the animation only once.
     */
    boolean filterHidden = false;

    @Override
    public void onScrollUp() {
        // For example, three onScrollUp calls after a hide run the in-animation once, because the
        // flag flips on the first call.
        if (filterHidden) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_filter_animation_in);
            binding.filterContainer.startAnimation(animation);
            filterHidden = false;
        }
    }

    @Override
    public void onScrollDown() {
        if (!filterHidden) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_filter_animation_out);
            binding.filterContainer.startAnimation(animation);
            filterHidden = true;
        }
    }

    @Override
    public void onOverscrollBottom() {
        // Reaching the bottom edge is the only place in this fragment that asks the presenter for
        // more items.
        presenter.loadMore();
    }

    /**
     * Required by the scroll listener but left empty, so pulling past the top does nothing.
     */
    @Override
    public void onOverscrollTop() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment has to be created with a
        // bundle, as newScreen does; the id inside it may still be missing.
        promotionId = getArguments().getString("id");
    }

    private void onFilterButtonClick(View view) {
        openFilter();
    }

    private void onSearchButtonClick(View view) {
        openSearch();
    }

    /**
     * Given to the action bar's search bar in onViewCreated as a Kotlin function, hence the Unit
     * return type; it opens the search screen.
     */
    private Unit onBackNavigation() {
        getRouter6().navigateTo(SearchFragment.createScreen());
        return null;
    }

    /**
     * The index of the clicked row is passed unchanged as the sort value; showSortLabel treats 1,
     * 2 and 3 specially and any other value as the default.
     */
    private void onSortItemSelected(DialogInterface dialogInterface, int position) {
        presenter.applySort(position);
        dialogInterface.dismiss();
    }

    /**
     * Builds one fragment instance now, with the given arguments, so every getFragment call on the
     * returned screen yields that same instance.
     */
    public static SupportAppScreen newScreen(Bundle arguments) {
        final GoodListByActionFragment fragment = new GoodListByActionFragment();
        fragment.setArguments(arguments);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Sends the shared screen fields with the given action and product id under the given event
     * name; it is used for the wishlist click and wishlist success events.
     */
    private void trackAnalytics(String action, String productId, String event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "promotion_all_products");
        params.put("screen_name", "\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
        params.put("action", action);
        params.put("promotion_id", promotionId);
        params.put("product_id", productId);
        analyticsHelper.trackDorsalinEvent(params, event);
    }

    /**
     * Does nothing until the presenter has a filter request; otherwise it passes that request, a
     * true "flag" and the promotion id to the filters screen.
     */
    public void openFilter() {
        if (presenter.getRequestWithFilter() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("requestWithFilter", presenter.getRequestWithFilter());
            bundle.putBoolean("flag",true);
            bundle.putString("id",promotionId);
            getRouter6().navigateTo(FiltersFragment.newInstanceScreen(bundle));
        }
    }

    @Override
    public void showSortDialog(int selected) {
        // The adapter is built with the currently selected sort, and a tap on one of its rows goes
        // through onSortItemSelected.
        SortOptionAdapter optionAdapter = new SortOptionAdapter(selected);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setAdapter(optionAdapter, (dialogInterface, position) ->
                        onSortItemSelected(dialogInterface, position)).create();
        dialog.show();
    }

    @Override
    public void onFavoriteClicked(ProductSimple item) {
        // The click is logged only when adding, meaning the item is not yet a favorite; the
        // presenter receives the state from before the click, not the new one.
        if (!item.getIs_favorite()) {
            trackAnalytics("add_click", item.getId(), "add_to_wishlist");
        }
        presenter.setFavorite(item.getId(), item.getIs_favorite());
    }

    public void openSearch() {
        presenter.openSearch();
    }

    @Override
    public void onAddToBasket(GoodsItem item, boolean isPrimary) {

        // Only primary adds are logged and tagged; any other item is passed to the presenter as it
        // is.
        if (isPrimary) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("screen_type", "promotion_all_products");
            params.put("screen_name", "\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
            params.put("action", "add_click");
            params.put("promotion_id", promotionId);
            params.put("product_id", item.getProduct().getId());
            analyticsHelper.trackDorsalinEvent(params, "add_to_cart");

            DorsalinWrapper wrapper = new DorsalinWrapper();
            wrapper.setScreen_type("promotion_all_products");
            wrapper.setScreen_name("\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
            wrapper.setPromotion_id(promotionId);
            wrapper.setProduct_id(item.getProduct().getId());

            // Attached to the item so that the same screen and promotion details travel with it to
            // the presenter.
            item.dorsalinWrapper = wrapper;

        }
        presenter.addItemToCart(item);
    }

    @Override
    public void onAddToCart(ProductSimple simple) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "promotion_all_products");
        params.put("screen_name", "\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
        params.put("action", "add_click");
        params.put("promotion_id", promotionId);
        params.put("product_id", simple.getId());
        analyticsHelper.trackDorsalinEvent(params, "add_to_cart");

        // A list row supplies only a product, so it is wrapped as a cart item with quantity one
        // before it is tagged and passed on.
        GoodsItem item = new GoodsItem();
        item.setProduct(simple);
        item.setQty(1);

        DorsalinWrapper wrapper = new DorsalinWrapper();
        wrapper.setScreen_type("promotion_all_products");
        wrapper.setScreen_name("\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
        wrapper.setPromotion_id(promotionId);
        wrapper.setProduct_id(item.getProduct().getId());

        item.dorsalinWrapper = wrapper;

        presenter.onAddToCart(item);
    }

    @Override
    public void updateProducts(List<ProductSimple> productSimples) {
        // The empty-state container is shown when ShopUiUtils.isNullOrEmpty reports the list as
        // null or empty, and hidden otherwise.
        binding.noGoodsContainer.setVisibility(ShopUiUtils.isNullOrEmpty(productSimples) ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            adapter = new ProductVariantsAdapter(this);
        }
        // Replaces the adapter's items instead of appending them, then binds the adapter to the
        // list again, which also covers an adapter created just above.
        adapter.assignItemsSilently(productSimples);
        binding.listView.setAdapter(adapter);
    }

    @Override
    public void showProducts(List<ProductSimple> productSimples){
        // Unlike updateProducts, this appends to the current items and leaves the empty-state
        // container alone; the adapter is bound to the list only when it is first created.
        if (adapter == null) {
            adapter = new ProductVariantsAdapter(this);
            binding.listView.setAdapter(adapter);
        }
        adapter.addItems(productSimples);
    }



    @Override
    public boolean onBackPressed() {
        // Leaves through the router and reports the back press as handled.
        getRouter6().exit();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CatalogListFragmentBinding.inflate(inflater);
        binding.filterButton.setOnClickListener(this::onFilterButtonClick);
        binding.sortButton.setOnClickListener(this::onSearchButtonClick);

        // A transparent header, twice R.dimen.panelHeight tall and added as not selectable, pads
        // the top of the list.
        View headerView = new View(requireContext());
        headerView.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        headerView.setMinimumHeight((int) (2 * getResources().getDimension(R.dimen.panelHeight)));
        binding.listView.addHeaderView(headerView, null, false);

        // The promotion is requested before the presenter is attached below, and only when an id
        // was given.
        if (promotionId != null) {
            presenter.loadPromotion(promotionId);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "promotion_all_products");
        params.put("screen_name", "\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
        params.put("promotion_id", promotionId);
        // Logged each time the view is created, not once for the life of the fragment.
        analyticsHelper.trackDorsalinEvent(params, "screen_view");

        // The saved state is handed to the presenter unchanged at attach time.
        presenter.attachView(this, savedInstanceState);
        findTitleView(binding.getRoot()).setText(getText(R.string.goods_by_action));

        // Scroll direction and overscroll events from the list drive the filter animation and the
        // paging above.
        binding.listView.setListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so each view creation gets one attach and one
        // destroy.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done after the view exists, because the action bar's search bar takes the back
        // navigation callback defined above.
        getActionbar().setupSearchBar(this::onBackNavigation);
    }

    @Override
    public void onAddToCart(GoodsItem item) {

        DorsalinWrapper wrapper = new DorsalinWrapper();
        wrapper.setScreen_type("promotion_all_products");
        wrapper.setScreen_name("\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
        wrapper.setPromotion_id(promotionId);
        wrapper.setProduct_id(item.getProduct().getId());

        item.dorsalinWrapper = wrapper;

        presenter.onAddToCart(item);
    }

    @Override
    public void showFavoriteProgress(String id, boolean isFavorite) {
        // Both this method and updateFavorite set the adapter's favorite state for the id; only
        // updateFavorite also logs an event, and only when the item became a favorite.
        if (adapter != null)
            adapter.updateFavorite(id, isFavorite);
    }

    @Override
    public void updateFavorite(String id, boolean isFavorite) {
        if (isFavorite) {
            trackAnalytics("success", id, "add_to_wishlist");
        }
        if (adapter != null)
            adapter.updateFavorite(id, isFavorite);
    }

    @Override
    public void onItemTapped(ProductSimple simple) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", simple);
        // The whole product object goes to the product card screen as a serialized value.
        getRouter6().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        // After the base class handles the cart change, the adapter is told its data changed so
        // that its rows are bound again.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        // This CartActionListener callback and onBeforeSubmit below only log a fixed event name.
        analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
    }

    @Override
    public void onBeforeSubmit() {
        analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
    }

    @Override
    public void onInCartClicked(ProductSimple productSimple) {
        // This fragment is passed as the dialog's listener; the add_to_cart event is logged when
        // the dialog opens, before any choice is made in it.
        ShopUiUtils.showAddSimpleToCartDialog(productSimple, getContext(), this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "promotion_all_products");
        params.put("screen_name", "\u0422\u043e\u0432\u0430\u0440\u044b \u043f\u043e \u0430\u043a\u0446\u0438\u0438");
        params.put("promotion_id", promotionId);
        params.put("action", "add_click");
        params.put("product_id", productSimple.getId());
        analyticsHelper.trackDorsalinEvent(params, "add_to_cart");

    }

    @Override
    public void onBuyNow(GoodsItem item) {
        Bundle bundle = new Bundle();
        // Quantity and price are sent as strings; the price is the product's actual unit price,
        // not multiplied by the quantity.
        bundle.putString("quantity", String.valueOf(item.getQty()));
        bundle.putString("id_goods", item.getProduct().getId());
        bundle.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", bundle);
    }

    @Override
    public void showSortLabel(int sort) {
        // 1, 2 and 3 select the price-ascending, price-descending and newest labels; any other
        // value, including 0, shows the popular label.
        switch (sort) {
            case 1: {
                binding.sortText.setText(R.string.by_price_asc);
                break;
            }
            case 2: {
                binding.sortText.setText(R.string.by_price_desc);
                break;
            }
            case 3: {
                binding.sortText.setText(R.string.by_news);
                break;
            }
            default:
                binding.sortText.setText(R.string.by_popular);
        }
    }
}
