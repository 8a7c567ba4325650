/*
 * Shows one category's products in a list with a filter bar and an optional promotions panel,
 * acting as the view for CatalogPresenter2. The category comes from fragment arguments in
 * onCreate. onCreateView then builds the layout, hands the category id to the presenter and
 * attaches itself, and the presenter answers through CatalogView methods such as showProducts,
 * showPromotions and showSortTitle. User actions (filter, sort, favorite, add to cart, leaving
 * express delivery) go to the presenter, most of them with an analytics event. The placementType
 * field is shared between click handlers and cart callbacks, so the cart event records which block
 * the click came from.
 */
package app.catalog;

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

import app.adapters.ProductVariantsAdapter;
import app.adapters.ProductListAdapter;
import app.adapters.SortOptionAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.RefreshListView;

import app.databinding.CatalogListFragmentBinding;

import app.injection.misc.ProductCardFragment;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

import app.mvp.AuthInjectedFragment;

import app.di5.SearchFragment;

public class CatalogFragment extends AuthInjectedFragment
        implements
        CatalogView,
        RefreshListView.ScrollDirectionListener,
        ShopUiUtils.CartActionListener,
        ProductVariantsAdapter.ProductVariantsCallback {

    /**
     * Set in onCreateView, and every view access goes through it, so the view-side methods expect
     * a created view.
     */
    private CatalogListFragmentBinding binding;

    /**
     * Used at once in onCreateView, so injection has to be done before the view is created.
     */
    @Inject
    CatalogPresenter2 presenter;

    @Inject
    AnalyticsManager analyticsHelper;

    @Inject
    CartTool cartTool;

    /**
     * Read from the "category" argument in onCreate. Its id drives loading, and its title labels
     * the screen and every analytics event.
     */
    private Category category;

    /**
     * Built lazily on the first showProducts and reused after that. It is null until then, which
     * is why the favorite and cart refresh methods check it.
     */
    private ProductVariantsAdapter gridAdapter;

    /**
     * Created only in showPromotions, so it stays null when no promotions are shown.
     */
    private ProductListAdapter panelAdapter;

    /**
     * Which block the last cart or favorite action came from: 1 for the main list, 2 for the
     * promotions panel, 0 before any action. onAddToCart(GoodsItem) maps 1 to "main_block" and any
     * other value, 0 included, to "retail_rocket".
     */
    private int placementType;

    /**
     * Tracks whether the filter bar is hidden, so scroll callbacks start an animation only when
     * the state changes.
     */
    boolean filterHidden = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = CatalogListFragmentBinding.inflate(inflater, container, false);
        binding.filterButton.setOnClickListener(this::onFilterClick);
        binding.sortButton.setOnClickListener(this::onSortClick);
        // Transparent spacer added as a non-selectable list header, pushing the first rows down by
        // its minimum height.
        View emptyView = new View(getContext());
        emptyView.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));

        // The spacer is twice panelHeightDouble_ when entry points exist and are active. Otherwise
        // it is one panelHeightDouble_, so a null value and an inactive one give the same height.
        if (presenter.getEntryPoints() != null) {
            if (presenter.getEntryPoints().getActive()) {
                emptyView.setMinimumHeight((int) (getResources().getDimension(R.dimen.panelHeightDouble_) * 2));
            } else {
                emptyView.setMinimumHeight((int) getResources().getDimension(R.dimen.panelHeightDouble_));
            }
        } else {
            emptyView.setMinimumHeight((int) getResources().getDimension(R.dimen.panelHeightDouble_));
        }
        binding.listView.addHeaderView(emptyView, null, false);

        // Order: the presenter gets the category id first, then the view and the saved state.
        presenter.loadCategory(category.getId());
        presenter.attachView(this, savedInstanceState);

        findTitleView(binding.getRoot()).setText(category.getTitle());

        // Scroll up the filter panel
        binding.listView.setListener(this);
        binding.disableDeliveryContainer.setOnClickListener(this::onExitClick);

        // The strip for leaving express delivery is shown only when entry points exist and are
        // active.
        if (presenter.getEntryPoints() != null) {
            binding.disableDeliveryContainer.setVisibility(presenter.getEntryPoints().getActive() ? View.VISIBLE : View.GONE);
        } else {
            binding.disableDeliveryContainer.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    private void onExitClick(View v) {
        showExitDialog();
    }

    /**
     * Logs two events, first click and popup shown, before the yes/no dialog opens. Choosing yes
     * logs and asks the presenter to confirm the exit, and completion arrives in onExitComplete.
     * Choosing no only logs.
     */
    private void showExitDialog() {
        HashMap<String, Object> params = new HashMap<>(); //For Dorsalin
        params.put("screen_type", "catalog");
        params.put("screen_name", category.getTitle());
        params.put("screen_classname", "CatalogFragment");
        params.put("action", "exit_first_click");
        analyticsHelper.trackDorsalinEvent(params, "express_delivery");

        HashMap<String, Object> params2 = new HashMap<>(); //For Dorsalin
        params2.put("screen_type", "catalog");
        params2.put("screen_name", category.getTitle());
        params2.put("screen_classname", "CatalogFragment");
        params2.put("action", "exit_popup_shown");
        analyticsHelper.trackDorsalinEvent(params2, "express_delivery");


        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.choose_normal_delivery_), getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onNegativeChosen() {
                HashMap<String, Object> params = new HashMap<>(); //For Dorsalin
                params.put("screen_type", "catalog");
                params.put("screen_name", category.getTitle());
                params.put("screen_classname", "CatalogFragment");
                params.put("action", "no_exit_popup");
                analyticsHelper.trackDorsalinEvent(params, "express_delivery");
            }

            @Override
            public void onPositiveChosen(int which) {
                HashMap<String, Object> params = new HashMap<>(); //For Dorsalin
                params.put("screen_type", "catalog");
                params.put("screen_name", category.getTitle());
                params.put("screen_classname", "CatalogFragment");
                params.put("action", "yes_exit_popup");
                analyticsHelper.trackDorsalinEvent(params, "express_delivery");
                presenter.confirmExit();
            }
        });
    }

    @Override
    public void showProducts(List<ProductSimple> goods) {
        // The empty-state container is shown when goods is null or empty.
        binding.noGoodsContainer.setVisibility(ShopUiUtils.isNullOrEmpty(goods) ? View.VISIBLE : View.GONE);

        if (gridAdapter == null) {
            gridAdapter = new ProductVariantsAdapter(this);
        }

        // The same adapter instance gets the new items and is attached to the list again on each
        // call.
        gridAdapter.assignItemsSilently(goods);

        binding.listView.setAdapter(gridAdapter);

    }

    @Override
    public void showFavoriteProgress(String productId, boolean on) {
        // Both adapters may show the same product, so each one that exists gets the update.
        if (gridAdapter != null) {
            gridAdapter.updateFavorite(productId, on);
        }
        if (panelAdapter != null) {
            panelAdapter.updateFavorite(productId, on);
        }
    }

    @Override
    public void updateFavorite(String productId, boolean changed) {
        if (gridAdapter != null) {
            gridAdapter.updateFavorite(productId, changed);
        }
        if (panelAdapter != null) {
            panelAdapter.updateFavorite(productId, changed);
        }
    }

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        // After the base class handles the cart change, both lists redraw their rows against the
        // new cart.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (panelAdapter != null) {
            panelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSortTitle(int sort) {
        // Maps sort codes to labels: 1 is price ascending, 2 is price descending and 3 is newest.
        // Any other value, 0 included, shows the popularity label.
        switch (sort) {
            case 1:
                binding.sortText.setText(R.string.by_price_asc);
                break;
            case 2:
                binding.sortText.setText(R.string.by_price_desc);
                break;
            case 3:
                binding.sortText.setText(R.string.by_news);
                break;
            default:
                binding.sortText.setText(R.string.by_popular);
                break;
        }
    }

    @Override
    public void showSortDialog(int sort) {

        // The adapter gets the current sort. The position of the tapped row is passed to
        // onSortChosen as the new sort.
        SortOptionAdapter sortOptionAdapter = new SortOptionAdapter(sort);
        new AlertDialog.Builder(requireContext())
                .setAdapter(sortOptionAdapter, this::onSortChosen)
                .create()
                .show();
    }

    @Override
    public void setTitleBold(boolean selected) {
        binding.emptyCartText.setCustomFont(selected
                ? 4
                : 2);
    }

    @Override
    public void showPromotions(List<ProductSimple> goods) {
        // Adds a transparent panelHeight2 header so the list rows leave room for the promotions
        // panel. Each call adds one more header.
        View emptyView = new View(getContext());
        emptyView.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        emptyView.setMinimumHeight((int) getResources().getDimension(R.dimen.panelHeight2));
        binding.listView.addHeaderView(emptyView, null, false);
        binding.rrContainer.setVisibility(View.VISIBLE);
        binding.rrContainer.setVisibility(View.VISIBLE);
        // The callbacks are method references returning Unit, which matches the function types the
        // adapter takes.
        panelAdapter = new ProductListAdapter(
                goods,
                this::onPanelAddToCart,
                this::onProductClick,
                this::onFavoriteClick,
                cartTool
        );

        binding.recyclerRR.setAdapter(panelAdapter);
    }

    /**
     * Passes the current favorite flag to the presenter, which decides the change, and sets
     * placementType to 2 for the panel. The wishlist event is sent only when the product was not
     * yet a favorite, while the simple favorite event is logged on every click.
     */
    private Unit onFavoriteClick(ProductSimple productSimple) {
        presenter.setFavorite(productSimple.getId(), productSimple.getIs_favorite());
        placementType = 2;
        if(!productSimple.getIs_favorite()) {
            HashMap<String, Object> params = new HashMap<>(); //For Dorsalin
            params.put("screen_type", "catalog");
            params.put("screen_name", category.getTitle());
            params.put("action", "add_click");
            params.put("placement_type", "retail_rocket");
            params.put("product_id", productSimple.getId());
            analyticsHelper.trackDorsalinEvent(params, "add_to_wishlist");
        }
        analyticsHelper.logSimpleEvent("Item_Favorite_Add");
        return null;
    }

    private Unit onProductClick(ProductSimple productSimple) {
        onItemTapped(productSimple);
        return null;
    }

    /**
     * Marks the panel as the source and logs the add-to-cart click before opening the add dialog.
     * The dialog reports back through this fragment's CartActionListener methods, where
     * onAddToCart(GoodsItem) reads placementType.
     */
    private Unit onPanelAddToCart(ProductSimple productSimple) {
        placementType = 2;

        HashMap<String, Object> params = new HashMap<>(); //For Dorsalin
        params.put("screen_type", "catalog");
        params.put("screen_name", category.getTitle());
        params.put("action", "add_click");
        params.put("placement_type", "retail_rocket");
        params.put("product_id", productSimple.getId());
        analyticsHelper.trackDorsalinEvent(params, "add_to_cart");

        ShopUiUtils.showAddSimpleToCartDialog(productSimple, getContext(), CatalogFragment.this);
        return null;
    }

    @Override
    public void onAddToCart(GoodsItem item) {
        // Builds the analytics wrapper that travels with the item to the presenter. Example: after
        // onInCartClicked placementType is 1, giving "main_block". After a panel click it is 2,
        // and before any click it is 0, and both give "retail_rocket".
        DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
        dorsalinWrapper.setScreen_type("catalog");
        dorsalinWrapper.setScreen_name(category.getTitle());
        dorsalinWrapper.setScreen_classname("CatalogFragment");
        if(placementType == 1)
            dorsalinWrapper.setPlacement_type("main_block");
        else
            dorsalinWrapper.setPlacement_type("retail_rocket");
        dorsalinWrapper.setProduct_id(item.getProduct().getId());
        item.dorsalinWrapper = dorsalinWrapper;
        presenter.onAddToCart(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the search bar navigates to the search screen through openMainScreen.
        getActionbar().setupSearchBar(this::openMainScreen);
    }

    private Unit openMainScreen() {
        getRouter().navigateTo(SearchFragment.createScreen());
        return null;
    }

    @Override
    public void onFavoriteClicked(final ProductSimple product) {
        // Only a click that adds a favorite records the main list as the source. Removing a
        // favorite leaves placementType as it was.
        if(!product.getIs_favorite()) {
            placementType = 1;
        }
        presenter.setFavorite(product.getId(), product.getIs_favorite());
    }

    public void retryLoad() {
        presenter.reloadCatalog();
    }

    @Override
    public void onBuyNow(GoodsItem item) {
    }

    @Override
    public void onAddToBasket(GoodsItem item, boolean dorsalin) {
        // The analytics wrapper is attached only when the caller asks for it, always as
        // "main_block". The item goes to addItemToCart, not to onAddToCart.
        if(dorsalin) {
            DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
            dorsalinWrapper.setScreen_type("catalog");
            dorsalinWrapper.setScreen_name(category.getTitle());
            dorsalinWrapper.setScreen_classname("CatalogFragment");
            dorsalinWrapper.setPlacement_type("main_block");
            dorsalinWrapper.setProduct_id(item.getProduct().getId());
            item.dorsalinWrapper = dorsalinWrapper;
        }
        presenter.addItemToCart(item);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onBeforeSubmit() {
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press counts as handled once the router has left this screen.
        getRouter().exit();
        return true;
    }

    private void onFilterClick(View view) {
        openFilters();
    }

    public void openFilters() {
        presenter.openFilters();
    }

    private void onSortClick(View view) {
        openSortOptions();
    }

    public void openSortOptions() {
        presenter.openSortOptions();
    }

    /**
     * The dialog is dismissed after the presenter has the new sort.
     */
    private void onSortChosen(DialogInterface dialog, int sort) {
        presenter.selectSort(sort);
        dialog.dismiss();
    }

    @Override
    public void onExitComplete() {
        HashMap<String, Object> params = new HashMap<>(); //For Dorsalin
        params.put("screen_type", "catalog");
        params.put("screen_name", category.getTitle());
        params.put("screen_classname", "CatalogFragment");
        params.put("action", "exit_success");
        analyticsHelper.trackDorsalinEvent(params, "express_delivery");
        // After logging success, the hosting activity reloads the whole main screen.
        getBaseActivity().reloadMainScreen();
    }

    @Override
    public void onScrollDown() {
        // Only the first scroll-down in a row hides the filter bar. Later ones are ignored until a
        // scroll-up shows it again.
        if(!filterHidden) {
            Animation animationEnter = AnimationUtils.loadAnimation(getContext(), R.anim.top_filter_animation_out);
            binding.filterContainer.startAnimation(animationEnter);
            filterHidden = true;
        }
    }

    @Override
    public void onScrollUp() {
        if(filterHidden) {
            Animation animationEnter = AnimationUtils.loadAnimation(getContext(), R.anim.top_filter_animation_in);
            binding.filterContainer.startAnimation(animationEnter);
            filterHidden = false;
        }
    }

    @Override
    public void onOverscrollTop() {
    }

    @Override
    public void onOverscrollBottom() {
    }

    @Override
    public void onCategoryChanged(Long id) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails if there are no arguments. The cast expects a Category stored under "category".
        category = (Category) getArguments().getSerializable("category");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with attachView in onCreateView, so each view lifetime ends by tearing down the
        // presenter.
        presenter.destroy();
    }

    @Override
    public void onItemTapped(ProductSimple productSimple) {
        // The product goes to the card screen as a Serializable under the "product" key.
        Bundle productBundle = new Bundle();
        ProductSimple product = (ProductSimple) productSimple;
        productBundle.putSerializable("product", product);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(productBundle));
    }

    @Override
    public void onAddToCart(ProductSimple productSimple) {
        // Grid add-to-cart wraps the product in a GoodsItem of quantity 1. It always labels it
        // "main_block" and does not read placementType.
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setProduct(productSimple);
        goodsItem.setQty(1);
        DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
        dorsalinWrapper.setScreen_type("catalog");
        dorsalinWrapper.setScreen_name(category.getTitle());
        dorsalinWrapper.setScreen_classname("CatalogFragment");
        dorsalinWrapper.setPlacement_type("main_block");
        dorsalinWrapper.setProduct_id(goodsItem.getProduct().getId());
        goodsItem.dorsalinWrapper = dorsalinWrapper;
        presenter.onAddToCart(goodsItem);
    }

    @Override
    public void onInCartClicked(ProductSimple productSimple) {
        // Sets the main list as the source before the dialog opens, so a later
        // onAddToCart(GoodsItem) logs "main_block".
        placementType = 1;
        ShopUiUtils.showAddSimpleToCartDialog(productSimple, getContext(), CatalogFragment.this);
    }
}
