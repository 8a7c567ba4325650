/*
 * Drives the product search screen. Typing, submitted queries and barcode scans go to the
 * presenter. The presenter calls back through SearchResultsView to show a suggestions list, a
 * results list with a recommendations footer, or nothing. Cart, wishlist and dialog callbacks from
 * the adapters log an analytics event and are then passed to the presenter. The placement field is
 * shared state: methods that open the add-to-cart dialog or toggle a favorite set it, and the
 * later success callbacks read it to label their events. onCreateView must run before any
 * presenter callback, because it binds the views and attaches the presenter.
 */
package app.di5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CatalogListAdapter;
import app.adapters.ProductListAdapter;
import app.adapters.ProductVariantsAdapter;
import app.adapters.SearchAdapter;

import app.databinding.SearchFragmentBinding;

import app.injection.misc.ProductCardFragment;

import app.mvp.AuthInjectedFragment;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Query;
import com.zaldanix.lapy.models.SearchWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.search.search_ui.SearchView;
import com.zaldanix.lapy.ui.views.RefreshListView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class SearchFragment extends AuthInjectedFragment implements SearchResultsView, RefreshListView.ScrollDirectionListener,
        CatalogListAdapter.CatalogActionListener, ShopUiUtils.CartActionListener,
        ProductVariantsAdapter.ProductVariantsCallback, SearchAdapter.SearchListener {
    @Inject SearchPresenter presenter;
    @Inject AnalyticsManager analyticsHelper;
    @Inject PreferenceStorage preferencesHelper;
    @Inject CartTool cartTool;

    /**
     * Replaced by a new adapter on each showSearchResults and null until the first result set, so
     * every use checks for null.
     */
    private ProductVariantsAdapter resultsAdapter;
    /**
     * Replaced on each showSuggestions and null until then.
     */
    private SearchAdapter suggestionsAdapter;
    /**
     * Replaced on each showRecommendations, with callbacks into this fragment's recommendation
     * handlers.
     */
    ProductListAdapter recommendationsAdapter;
    private SearchView searchView;
    private SearchFragmentBinding binding;
    private View headerView;
    private TextViewFontExt searchHintView;
    private TextViewFontExt emptySearchView;

    /**
     * RecyclerView inside the list footer; found once when the footer is first inflated and reused
     * by later calls.
     */
    RecyclerView recommendationsView;

    /**
     * True while the header is animated out; it keeps onScrollDown and onScrollUp from replaying
     * the same animation on every scroll event.
     */
    private boolean filterHidden = false;
    // 1 = main block, 2 = first recommendation block, 3 = second recommendation block
    private int placement;

    /**
     * Needs binding and searchView already set, as onCreateView does before calling it. The
     * transparent header of action-bar height pads the top of the list, and its false argument
     * keeps that row from being selected. The presenter is attached last, after the search
     * callbacks are registered.
     */
    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.historyRecyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        binding.historyRecyclerView.setLayoutManager(layoutManager);
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        placeholder.setMinimumHeight((int) getResources().getDimension(R.dimen.actionBarHeight));
        binding.listView.addHeaderView(placeholder, null, false);
        binding.listView.setListener(this);

        searchView.setOnStartSearch(this::onSearchStart);
        searchView.setOnQueryValueChanged(this::onQueryValueChanged);
        searchView.setOnClear(this::onSearchCleared);
        presenter.attachView(this, null);
    }

    /**
     * Runs when the search view submits a query; it returns null to satisfy the Kotlin Unit return
     * type, as the other Unit callbacks here do.
     */
    private Unit onSearchStart(String query) {
        presenter.search(query);
        return null;
    }

    /**
     * The hint stays for up to two characters: length 2 keeps it visible, length 3 hides it.
     * Removing the list adapter drops old results while the presenter reloads suggestions for the
     * new text.
     */
    private Unit onQueryValueChanged(String query, Integer length) {
        searchHintView.setVisibility(length > 2 ? View.GONE : View.VISIBLE);
        binding.listView.setAdapter(null);
        presenter.onQueryInput(query);
        return null;
    }

    /**
     * Restores the hint and empties the result list without calling the presenter.
     */
    private Unit onSearchCleared() {
        searchHintView.setVisibility(View.VISIBLE);
        binding.listView.setAdapter(null);
        return null;
    }

    /**
     * getBaseActivity().startScan() runs only when ShopUiUtils.requestCameraPermission returns
     * true.
     */
    private Unit loadMore() {
        if (ShopUiUtils.requestCameraPermission(getBaseActivity()))
            getBaseActivity().startScan();
        return null;
    }

    /**
     * Add-to-cart handler for the recommendations footer. Placement 3 makes the later
     * onAddToCart(GoodsItem) label the item retail_rocket_2. The click event is logged after the
     * dialog is opened.
     */
    private Unit addToCartFromSearch(ProductSimple product) {
        placement = 3;
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        HashMap<String, Object> addProps = new HashMap<>();
        addProps.put("screen_type", "search_results");
        addProps.put("screen_name", "");
        addProps.put("product_id", product.getId());
        addProps.put("placement_type", "retail_rocket_2");
        addProps.put("action", "add_click");
        analyticsHelper.trackDorsalinEvent(addProps, "add_to_cart");
        return null;
    }

    private Unit openProduct(ProductSimple product) {
        onItemTapped(product);
        return null;
    }

    /**
     * Wishlist toggle for the footer. Only an add, where the product is not yet a favorite, logs a
     * click and sets placement 3. A removal goes straight to the presenter with the current flag.
     */
    private Unit toggleWishlist(ProductSimple product) {
        if (!product.getIs_favorite()) {
            placement = 3;
            HashMap<String, Object> addProps = new HashMap<>();
            addProps.put("screen_type", "search_results");
            addProps.put("screen_name", "");
            addProps.put("product_id", product.getId());
            addProps.put("placement_type", "retail_rocket_2");
            addProps.put("action", "add_click");
            analyticsHelper.trackDorsalinEvent(addProps, "add_to_wishlist");
        }
        presenter.setFavorite(product.getId(), product.getIs_favorite());
        return null;
    }

    /**
     * Builds the fragment once; every getFragment call on the returned screen hands back that same
     * instance.
     */
    public static SupportAppScreen createScreen() {
        final Fragment fragment = new SearchFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Runs the search for the tapped query and copies its text into the search field.
     */
    @Override
    public void onQuerySelected(Query query) {
        presenter.search(query.getQuery());
        searchView.getSearch().setText(query.getQuery());
    }

    /**
     * Logs a results screen_view that includes the query and swaps the suggestions list for the
     * result list. The list gets a fresh adapter that is filled before it is attached.
     */
    @Override
    public void showSearchResults(List<ProductSimple> products, String query) {
        HashMap<String, Object> addProps = new HashMap<>();
        addProps.put("screen_type", "search_results");
        addProps.put("screen_name", "");
        addProps.put("query", query);
        analyticsHelper.trackDorsalinEvent(addProps, "screen_view");
        binding.historyRecyclerView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.VISIBLE);
        resultsAdapter = new ProductVariantsAdapter(this);
        resultsAdapter.assignItemsSilently(products);
        binding.listView.setAdapter(resultsAdapter);
        emptySearchView.setVisibility(View.GONE);
    }

    /**
     * Hides all three content views, leaving the search field and hint as they are.
     */
    @Override
    public void hideResults() {
        binding.historyRecyclerView.setVisibility(View.GONE);
        emptySearchView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);
    }

    /**
     * Favorite toggle from the main results list. Placement 1 lets updateFavorite label the
     * success event main_block. Only adds are logged here.
     */
    @Override
    public void onFavoriteClicked(ProductSimple product) {
        if (!product.getIs_favorite()) {
            placement = 1;
            HashMap<String, Object> addProps = new HashMap<>();
            addProps.put("screen_type", "search_results");
            addProps.put("screen_name", "");
            addProps.put("product_id", product.getId());
            addProps.put("placement_type", "main_block");
            addProps.put("action", "add_click");
            analyticsHelper.trackDorsalinEvent(addProps, "add_to_wishlist");
        }
        presenter.setFavorite(product.getId(), product.getIs_favorite());
    }

    /**
     * fromUser separates taps from other calls. Only taps get a click event and a tracking wrapper
     * on the item, but the item reaches the presenter either way.
     */
    @Override
    public void onAddToBasket(GoodsItem item, boolean fromUser) {
        if (fromUser) {
            HashMap<String, Object> addProps = new HashMap<>();
            addProps.put("screen_type", "search_results");
            addProps.put("screen_name", "");
            addProps.put("product_id", item.getProduct().getId());
            addProps.put("placement_type", "main_block");
            addProps.put("action", "add_click");
            analyticsHelper.trackDorsalinEvent(addProps, "add_to_cart");
            DorsalinWrapper wrapper = new DorsalinWrapper();
            wrapper.setScreen_type("search_results");
            wrapper.setScreen_name("");
            wrapper.setPlacement_type("main_block");
            wrapper.setProduct_id(item.getProduct().getId());
            item.dorsalinWrapper = wrapper;
        }
        presenter.addItemToCart(item);
    }

    /**
     * Used by the presenter when a barcode lookup finds exactly one product; it opens the same
     * product card as onItemTapped.
     */
    @Override
    public void showProductCard(ProductSimple product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    /**
     * Returning true reports the back press as handled by leaving this screen.
     */
    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        return true;
    }

    /**
     * Add-to-cart from the first recommendation block. Placement 2 makes the dialog result
     * labelled retail_rocket_1 with screen_type search.
     */
    @Override
    public void addProduct(ProductSimple product) {
        placement = 2;
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        HashMap<String, Object> addProps = new HashMap<>();
        addProps.put("screen_type", "search");
        addProps.put("screen_name", "");
        addProps.put("product_id", product.getId());
        addProps.put("placement_type", "retail_rocket_1");
        addProps.put("action", "add_click");
        analyticsHelper.trackDorsalinEvent(addProps, "add_to_cart");
    }

    /**
     * Toggles the favorite flag for a product in the first recommendation block. An add sets
     * placement 2 and logs a click event with screen_type search.
     */
    @Override
    public void openProductDetails(ProductSimple product) {
        if (!product.getIs_favorite()) {
            placement = 2;
            HashMap<String, Object> addProps = new HashMap<>();
            addProps.put("screen_type", "search");
            addProps.put("screen_name", "");
            addProps.put("product_id", product.getId());
            addProps.put("placement_type", "retail_rocket_1");
            addProps.put("action", "add_click");
            analyticsHelper.trackDorsalinEvent(addProps, "add_to_wishlist");
        }
        presenter.setFavorite(product.getId(), product.getIs_favorite());
    }

    /**
     * Adds one unit directly, without the quantity dialog, and tags the item as main_block before
     * handing it to the presenter.
     */
    @Override
    public void onAddToCart(ProductSimple product) {
        HashMap<String, Object> addProps = new HashMap<>();
        addProps.put("screen_type", "search_results");
        addProps.put("screen_name", "");
        addProps.put("product_id", product.getId());
        addProps.put("placement_type", "main_block");
        addProps.put("action", "add_click");
        analyticsHelper.trackDorsalinEvent(addProps, "add_to_cart");
        GoodsItem item = new GoodsItem();
        item.setProduct(product);
        item.setQty(1);
        DorsalinWrapper wrapper = new DorsalinWrapper();
        wrapper.setScreen_type("search_results");
        wrapper.setScreen_name("");
        wrapper.setPlacement_type("main_block");
        wrapper.setProduct_id(item.getProduct().getId());
        item.dorsalinWrapper = wrapper;
        presenter.onAddToCart(item);
    }

    /**
     * Slides the header out once per hide and hides the keyboard on every downward scroll.
     */
    @Override
    public void onScrollDown() {
        if (!filterHidden) {
            Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.top_filter_animation_out);
            headerView.startAnimation(anim);
            filterHidden = true;
        }
        ShopUiUtils.hideKeyboard(requireActivity());
    }

    /**
     * Called with the final favorite state. Only a true state logs the success event, labelled
     * from placement. 1 gives main_block, 2 gives retail_rocket_1 with screen_type search, and any
     * other value, including the initial 0, gives retail_rocket_2. Each adapter that exists is
     * then updated, since any of them may show the product.
     */
    @Override
    public void updateFavorite(String productId, boolean isFav) {
        if (isFav){
            HashMap<String, Object> addProps = new HashMap<>();
            addProps.put("screen_name", "");
            addProps.put("action", "success");
            if (placement == 1) {
                addProps.put("placement_type", "main_block");
                addProps.put("screen_type", "search_results");
            } else if (placement == 2) {
                addProps.put("placement_type", "retail_rocket_1");
                addProps.put("screen_type", "search");
            } else{
                addProps.put("placement_type", "retail_rocket_2");
                addProps.put("screen_type", "search_results");
            }
            addProps.put("product_id", productId);
            analyticsHelper.trackDorsalinEvent(addProps, "add_to_wishlist");
        }
        if (resultsAdapter != null) resultsAdapter.updateFavorite(productId, isFav);
        if (suggestionsAdapter != null) suggestionsAdapter.updateQuery(productId, isFav);
        if (recommendationsAdapter != null) recommendationsAdapter.updateFavorite(productId, isFav);
    }

    /**
     * Shows the suggestions list in place of results and hides both hint texts; the rows arrive
     * prebuilt from the presenter.
     */
    @Override
    public void showSuggestions(List<SearchWrapper> queries) {
        binding.listView.setVisibility(View.GONE);
        binding.historyRecyclerView.setVisibility(View.VISIBLE);
        searchHintView.setVisibility(View.GONE);
        emptySearchView.setVisibility(View.GONE);
        suggestionsAdapter = new SearchAdapter(this, cartTool);
        suggestionsAdapter.setItems(queries);
        binding.historyRecyclerView.setAdapter(suggestionsAdapter);
    }

    /**
     * Serializes the whole product into the bundle under the key product for the card screen.
     */
    @Override
    public void onItemTapped(ProductSimple product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    /**
     * After the base class handles the update, redraws each existing adapter so the cart state on
     * its rows is current.
     */
    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        if (resultsAdapter != null) resultsAdapter.notifyDataSetChanged();
        if (suggestionsAdapter != null) suggestionsAdapter.notifyDataSetChanged();
        if (recommendationsAdapter != null) recommendationsAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
    }

    @Override
    public void onBeforeSubmit() {
        analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
    }

    /**
     * Opens the quantity dialog for a main-list product and sets placement 1, so the dialog's
     * onAddToCart(GoodsItem) labels it main_block.
     */
    @Override
    public void onInCartClicked(ProductSimple product) {
        placement = 1;
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        HashMap<String, Object> addProps = new HashMap<>();
        addProps.put("screen_type", "search_results");
        addProps.put("screen_name", "");
        addProps.put("product_id", product.getId());
        addProps.put("placement_type", "main_block");
        addProps.put("action", "add_click");
        analyticsHelper.trackDorsalinEvent(addProps, "add_to_cart");
    }

    /**
     * Hands the query to the presenter's selectQuery, which reloads the suggestions list.
     */
    @Override
    public void deleteQuery(Query query) {
        presenter.selectQuery(query);
    }

    /**
     * Only a successful result with request code 321 is handled; its SCAN_RESULT extra is looked
     * up as a barcode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // barcode scanner result
        if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
            presenter.searchBarcode(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * Views are looked up before setupViews, which registers callbacks on searchView and attaches
     * the presenter. Each view creation logs one screen_view with screen_type search.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchFragmentBinding.inflate(inflater, container, false);
        searchView = binding.getRoot().findViewById(R.id.search);
        searchHintView = binding.getRoot().findViewById(R.id.txtSearchHint);
        headerView = binding.getRoot().findViewById(R.id.header);
        emptySearchView = binding.getRoot().findViewById(R.id.txtEmptySearch);
        HashMap<String, Object> addProps = new HashMap<>();
        addProps.put("screen_type", "search");
        addProps.put("screen_name", "");
        analyticsHelper.trackDorsalinEvent(addProps, "screen_view");
        setupViews();
        return binding.getRoot();
    }

    /**
     * Releases the presenter together with the view, since the next onCreateView attaches it
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Hides the footer and lets the presenter reload suggestions each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFooterVisible(false);
        presenter.resume();
    }

    /**
     * The action bar's barcode button calls loadMore.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActionbar().setupBarcodeBar(this::loadMore);
    }

    /**
     * The footer is added only while the list has none, and its RecyclerView is kept. Later calls
     * only replace the adapter.
     */
    @Override
    public void showRecommendations(List<ProductSimple> recommendations) {
        if (binding.listView.getFooterViewsCount() == 0) {
            View view = View.inflate(getContext(), R.layout.rr_container, null);
            recommendationsView = view.findViewById(R.id.rvRR);
            binding.listView.addFooterView(view);
        }
        recommendationsAdapter = new ProductListAdapter(recommendations, this::addToCartFromSearch,
                this::openProduct, this::toggleWishlist, cartTool);
        if (recommendationsView != null) recommendationsView.setAdapter(recommendationsAdapter);
    }

    /**
     * Completion of the add-to-cart dialog. The labels come from the placement set by whichever
     * method opened the dialog: onInCartClicked sets 1, addProduct 2, addToCartFromSearch 3. Any
     * value other than 1 or 2 gives retail_rocket_2.
     */
    @Override
    public void onAddToCart(GoodsItem item) {
        DorsalinWrapper wrapper = new DorsalinWrapper();
        wrapper.setScreen_name("");
        if (placement == 1) {
            wrapper.setPlacement_type("main_block");
            wrapper.setScreen_type("search_results");
        } else if (placement == 2) {
            wrapper.setPlacement_type("retail_rocket_1");
            wrapper.setScreen_type("search");
        } else{
            wrapper.setPlacement_type("retail_rocket_2");
            wrapper.setScreen_type("search_results");
        }
        wrapper.setProduct_id(item.getProduct().getId());
        item.dorsalinWrapper = wrapper;
        presenter.onAddToCart(item);
    }

    /**
     * Pushes an interim favorite state to every existing adapter, without analytics.
     */
    @Override
    public void showFavoriteProgress(String id, boolean isFav) {
        if (resultsAdapter != null) resultsAdapter.updateFavorite(id, isFav);
        if (suggestionsAdapter != null) suggestionsAdapter.updateQuery(id, isFav);
        if (recommendationsAdapter != null) recommendationsAdapter.updateFavorite(id, isFav);
    }

    /**
     * Brings the header back only if onScrollDown hid it.
     */
    @Override
    public void onScrollUp() {
        if (filterHidden) {
            Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.top_filter_animation_in);
            headerView.startAnimation(anim);
            filterHidden = false;
        }
    }

    /**
     * Logs quantity, product id and actual price as strings; nothing is sent to the presenter.
     */
    @Override
    public void onBuyNow(GoodsItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("quantity", String.valueOf(item.getQty()));
        bundle.putString("id_goods", item.getProduct().getId());
        bundle.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", bundle);
    }

    /**
     * Overscroll in either direction needs no action on this screen.
     */
    @Override
    public void onOverscrollBottom() {

    }

    @Override
    public void onOverscrollTop() {

    }
}
