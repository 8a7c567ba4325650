/*
 * Shows the favorites list with paging, empty state, bulk actions and analytics. After
 * onCreateView finds its views, the presenter fills the list through showGoods or appendGoods, and
 * reaching the bottom of the list asks it for the next page. User actions such as favoriting,
 * adding one or all items to the cart, and deleting all go to the presenter, mostly after a
 * confirmation dialog. Each action also logs Firebase-style events or "dorsalin" events tagged
 * with screen_type "favorites". The adapter is created lazily by the first goods callback, and the
 * bulk buttons are wired only once goods are shown.
 */
package app.injection.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapters.ProductVariantsAdapter;
import app.injection.misc.ProductCardFragment;
import app.di5.SearchFragment;
import app.mvp.AuthInjectedFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import app.ui.common.AnalyticsManager;

public class PurchasesFragment extends AuthInjectedFragment implements PurchasesView, ShopUiUtils.CartActionListener, ProductVariantsAdapter.ProductVariantsCallback, RefreshListView.ScrollDirectionListener {

    @Inject
    PurchasesPresenter presenter;

    @Inject
    AnalyticsManager analyticsHelper;

    /**
     * Found in onCreateView. Its listener reports scrolling, and onOverscrollBottom drives paging.
     */
    RefreshListView listView;

    View emptyView;

    LinearLayout summaryContainer;

    /**
     * Stays null until showGoods or appendGoods first runs, so the other methods check it before
     * use.
     */
    ProductVariantsAdapter adapter;

    private View cartButton;
    private View deleteButton;

    /**
     * Sends one "add_to_cart" dorsalin event about a single product, with the favorites screen
     * fields and the given action.
     */
    private void trackFavoriteAction(String action, String productId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "favorites");
        params.put("screen_name", "Избранное");
        params.put("screen_classname", "PurchasesFragment");
        params.put("action", action);
        params.put("product_id", productId);
        analyticsHelper.trackDorsalinEvent(params, "add_to_cart");
    }

    /**
     * Same as trackFavoriteAction, but sends a product_ids list for bulk actions.
     */
    private void trackFavoriteActions(String action, List<String> productIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "favorites");
        params.put("screen_name", "Избранное");
        params.put("screen_classname", "PurchasesFragment");
        params.put("action", action);
        params.put("product_ids", productIds);
        analyticsHelper.trackDorsalinEvent(params, "add_to_cart");
    }

    /**
     * Keeps the order of the input; an empty list gives an empty list.
     */
    private List<String> toIds(List<ProductSimple> goods) {
        List<String> ids = new ArrayList<>();
        for (ProductSimple simple : goods) {
            ids.add(simple.getId());
        }
        return ids;
    }

    /**
     * Returns null as the Unit value that the search bar callback expects. Its only job is the
     * navigation side effect.
     */
    private Unit navigateToCatalog() {
        getRouter6().navigateTo(SearchFragment.createScreen());
        return null;
    }

    /**
     * Logs the ids before the dialog, so the event is sent even if the user then says no.
     */
    private void onAddAllClick(View view) {
        trackFavoriteActions("add_all_click", toIds(adapter.getItems()));
        confirmAddAllToCart();
    }

    private void onDeleteClick(View view) {

        confirmDeleteAll();
    }

    public static SupportAppScreen newInstance() {

        // The fragment is created once here, so every getFragment call on the returned screen
        // gives back this same instance.
        final PurchasesFragment first = new PurchasesFragment();

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return first;
            }
        };

    }

    public void onAddClick() {
        openCatalog();
    }

    /**
     * Nothing happens unless the user confirms; a "no" just closes the dialog.
     */
    public void confirmDeleteAll() {

        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.purchases_delete_all_quest), null, getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int w) {
                presenter.deleteAll();
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    @Override
    public void showEmpty() {
        // Hides the summary with INVISIBLE rather than GONE, so the layout space stays reserved.
        summaryContainer.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFavoriteProgress(String productId, boolean isFavorite) {
        if (adapter != null) {
            adapter.updateFavorite(productId, isFavorite);
        }
    }

    @Override
    public void updateFavorite(String productId, boolean isFavorite) {
        if (adapter != null) {
            adapter.updateFavorite(productId, isFavorite);
        }
    }

    @Override
    public void onInCartClicked(ProductSimple product) {
        Bundle bundle = new Bundle();
        bundle.putString("id_goods", product.getId());
        analyticsHelper.logFirebaseEvent("Catalogue_ItemToCart_Add", bundle);
        trackFavoriteAction("add_click", product.getId());
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
    }

    @Override
    public void onBuyNow(GoodsItem payable) {
        Bundle bundle = new Bundle();
        bundle.putString("quantity", String.valueOf(payable.getQty()));
        bundle.putString("id_goods", payable.getProduct().getId());
        bundle.putString("goods_price", String.valueOf(payable.getProduct().getPrice().getActual()));
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", bundle);
    }

    @Override
    public void cancel() {
        analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
    }

    @Override
    public void onBeforeSubmit() {
        analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onOverscrollTop() {

    }

    @Override
    public void onOverscrollBottom() {
        // Paging trigger. The presenter ignores it while a page is loading or when the last page
        // is reached.
        presenter.loadNextPage();
    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    /**
     * Builds one item with quantity 1 for each listed product and passes them to a share helper.
     * The presenter and the cart are not involved.
     */
    public void sendAllToCart(){
        if (adapter == null) {
            return;
        }
        List<GoodsItem> list = new ArrayList<>();
        for(ProductSimple simple: adapter.getItems()){
            GoodsItem item = new GoodsItem();
            item.setProduct(simple);
            item.setQty(1);
            list.add(item);
        }
        ShopUiUtils.shareCartSummary(getContext(), list);
    }

    /**
     * The adapter items are read again when the user confirms, not when the dialog opens, so pages
     * appended in between are included.
     */
    public void confirmAddAllToCart() {

        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.goods_to_cart), null, getString(R.string.yes), getString(R.string.no),
                new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int w) {
                        presenter.addAllToCart(adapter.getItems());
                        trackFavoriteActions("transfer_agree_click", toIds(adapter.getItems()));
                    }

                    @Override
                    public void onNegativeChosen() {

                    }
                });
    }


    public void openCatalog() {
        // Posts the event on the bus before asking the activity to open the catalog.
        bus.post(new ShowCatalogEvent());
        getBaseActivity().openCatalog();
    }

    @Override
    public void showTransferSuccess(List<ProductSimple> simpleList) {
        trackFavoriteActions("success_for_all", toIds(simpleList));
    }

    @Override
    public void onFavoriteClicked(ProductSimple product) {
        // Passes the product's current favorite flag; the presenter decides the new state and
        // reports back through updateFavorite.
        presenter.setFavorite(product.getId(), product.getIs_favorite());
    }

    @Override
    public void onAddToCart(ProductSimple product) {
        // Unlike trackFavoriteAction, this event has no screen_name or screen_classname. The item
        // gets quantity 1 and a DorsalinWrapper tag, so the cart request can be attributed to the
        // favorites screen.
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "favorites");
        params.put("action", "add_click");
        params.put("product_id", product.getId());
        analyticsHelper.trackDorsalinEvent(params, "add_to_cart");
        GoodsItem item = new GoodsItem();
        item.setProduct(product);
        item.setQty(1);
        DorsalinWrapper dorsalin = new DorsalinWrapper();
        dorsalin.setScreen_type("favorites");
        dorsalin.setProduct_id(item.getProduct().getId());
        item.dorsalinWrapper = dorsalin;
        presenter.onAddToCart(item);
    }

    @Override
    public void onAddToCart(GoodsItem payable) {
        // Reached from the quantity dialog. The item comes with its chosen quantity, and only the
        // tag is added before it goes to the presenter.
        trackFavoriteAction("quantity_select_click", payable.getProduct().getId());

        DorsalinWrapper dorsalin = new DorsalinWrapper();
        dorsalin.setScreen_type("favorites");
        dorsalin.setProduct_id(payable.getProduct().getId());
        payable.dorsalinWrapper = dorsalin;
        presenter.onAddToCart(payable);
    }

    @Override
    public void onAddToBasket(GoodsItem payable, boolean isFavorite) {
        // Logging and tagging happen only for favorite items. Every item still reaches
        // addItemToCart.
        if(isFavorite){
            HashMap<String, Object> params = new HashMap<>();
            params.put("screen_type", "favorites");
            params.put("action", "add_click");
            params.put("product_id", payable.getProduct().getId());
            analyticsHelper.trackDorsalinEvent(params, "add_to_cart");

            DorsalinWrapper dorsalin = new DorsalinWrapper();
            dorsalin.setScreen_type("favorites");
            dorsalin.setProduct_id(payable.getProduct().getId());
            payable.dorsalinWrapper = dorsalin;
        }
        presenter.addItemToCart(payable);

    }

    @Override
    public void appendGoods(List<ProductSimple> goods) {
        // Used for later pages. When this is the first batch, the adapter is created and attached
        // here, and the items are then appended to whatever is already listed.
        if (adapter == null) {
            adapter = new ProductVariantsAdapter(this);
            listView.setAdapter(adapter);
        }
        adapter.addItems(goods);
    }

    @Override
    public void onItemTapped(ProductSimple simple) {
        analyticsHelper.logSimpleEvent("Catalogue_ItemCard_Go");
        Bundle args = new Bundle();
        args.putSerializable("product", simple);
        getRouter6().navigateTo(ProductCardFragment.createProductScreen(args));
    }

    @Override
    public void showGoods(List<ProductSimple> goods) {
        // Replaces all items and reattaches the adapter. This path handles both the first page and
        // the list returned after deleting all.
        if (adapter == null) {
            adapter = new ProductVariantsAdapter(this);
        }
        adapter.assignItemsSilently(goods);
        listView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        summaryContainer.setVisibility(View.VISIBLE);

        // The bulk buttons do nothing until goods have been shown once, which also guarantees the
        // adapter exists for their handlers.
        cartButton.setOnClickListener(this::onAddAllClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so root layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.purchases_list_frg, null);
        listView = view.findViewById(R.id.lv);

        emptyView = view.findViewById(R.id.emptyPurchases);
        summaryContainer = view.findViewById(R.id.summaryContainer);
        // The view is attached before cartButton and deleteButton are looked up. With
        // PurchasesPresenterImpl, attachView starts no request and loading begins in resume, so
        // these fields are set before showGoods can run.
        presenter.attachView(this, null);
        cartButton = view.findViewById(R.id.cart);
        deleteButton = view.findViewById(R.id.delete);

        View sendBtn = view.findViewById(R.id.send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAllToCart();
            }
        });
        View add = view.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });

        View nav = view.findViewById(R.id.btnToCatalog);
        nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCatalog();
            }
        });
        TextView title = findTitleView(view);
        title.setText(R.string.wish_list);

        listView.setListener(this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_type", "favorites");
        params.put("screen_name", "Избранное");
        params.put("screen_classname", "PurchasesFragment");
        analyticsHelper.trackDorsalinEvent(params, "screen_view");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the presenter together with the view; a new view calls attachView again in
        // onCreateView.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With PurchasesPresenterImpl, this reloads page 1 on every resume, so the list is rebuilt
        // each time the screen comes back.
        presenter.resume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActionbar().setupSearchBar(this::navigateToCatalog);



    }

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        if (adapter != null) {
            // The null check covers a cart update that arrives before any goods have loaded.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList() {
        // Has no null check. It relies on the adapter existing, which holds when the transfer was
        // started from the adapter's items.
        adapter.notifyDataSetChanged();
    }
}
