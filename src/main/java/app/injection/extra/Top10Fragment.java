/*
 * Shows the user's goods list screen: on view creation it attaches the injected presenter, which
 * pushes products back through showGoods into a lazily created CatalogListAdapter. List callbacks
 * for favorites, cart additions and taps record analytics events carrying the fixed "my_goods"
 * screen type, then hand off to the presenter or the router. Cart additions attach a
 * DorsalinWrapper to the GoodsItem before the presenter receives it. The adapter stays null until
 * the first showGoods, so every other adapter call checks for null first.
 */
package app.injection.extra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapters.CatalogListAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;

import app.injection.misc.ProductCardFragment;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.ui.common.AnalyticsManager;

import app.mvp.AuthInjectedFragment;

import app.di5.SearchFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class Top10Fragment
        extends AuthInjectedFragment
        implements ShopUiUtils.CartActionListener, CatalogListAdapter.CatalogActionListener, Top10View {
    /**
     * Both views are looked up in onCreateView before the presenter is attached, because attaching
     * can call showGoods at once.
     */
    ListView listView;
    View emptyView;
    /**
     * Created on the first showGoods and reused by later calls; null before then.
     */
    CatalogListAdapter adapter;

    @Inject
    Top10Presenter presenter;


    /**
     * ee is the event name sent to trackDorsalinEvent; event goes into the action property.
     */
    private void trackGoodsAction(String event, String id, String ee) {
        // Unlike the inline property maps in onAddToBasket and onAddToCart, this map also sets
        // screen_classname. For example, trackGoodsAction("add_click", "42", "add_to_wishlist")
        // sends an add_to_wishlist event whose action is add_click and whose product_id is 42.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("screen_type", "my_goods");
        properties.put("screen_name", "\u041c\u043e\u0438 \u0442\u043e\u0432\u0430\u0440\u044b");
        properties.put("screen_classname", "Top10Fragment");
        properties.put("action", event);
        properties.put("product_id", id);
        analyticsHelper.trackDorsalinEvent(properties, ee);
    }

    @Inject
    AnalyticsManager analyticsHelper;

    /**
     * The fragment is built once here, so every getFragment call on the returned screen yields
     * that same instance.
     */
    public static SupportAppScreen newScreen() {
        Fragment fragment = new Top10Fragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void onFavoriteClicked(ProductSimple product) {
        // Tracks only when the product is not yet a favorite, so removing a favorite sends no
        // event; the presenter always receives the id and the current favorite flag.
        if(!product.getIs_favorite()){
            trackGoodsAction("add_click", product.getId(), "add_to_wishlist");
        }
        presenter.setFavorite(product.getId(), product.getIs_favorite());
    }

    @Override
    public void onAddToBasket(GoodsItem goodsModel, boolean throughCart) {
        // Only additions through the cart record the add_to_cart event and tag the item with a
        // DorsalinWrapper; otherwise the item reaches the presenter untagged.
        if (throughCart) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("screen_type", "my_goods");
            properties.put("screen_name", "\u041c\u043e\u0438 \u0442\u043e\u0432\u0430\u0440\u044b");
            properties.put("action", "add_click");
            properties.put("product_id", goodsModel.getProduct().getId());
            analyticsHelper.trackDorsalinEvent(properties, "add_to_cart");

            DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
            dorsalinWrapper.setScreen_type("my_goods");
            dorsalinWrapper.setProduct_id(goodsModel.getProduct().getId());
            goodsModel.dorsalinWrapper = dorsalinWrapper;
        }
        presenter.addItemToCart(goodsModel);
    }

    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        return true;
    }

    @Override
    public void onAddToCart(ProductSimple product) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("screen_type", "my_goods");
        properties.put("screen_name", "\u041c\u043e\u0438 \u0442\u043e\u0432\u0430\u0440\u044b");
        properties.put("action", "add_click");
        properties.put("product_id", product.getId());
        analyticsHelper.trackDorsalinEvent(properties, "add_to_cart");

        // Wraps the product as a cart item with quantity 1, so it takes the same GoodsItem path as
        // onAddToCart(GoodsItem).
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setProduct(product);
        goodsItem.setQty(1);

        DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
        dorsalinWrapper.setScreen_type("my_goods");
        dorsalinWrapper.setProduct_id(goodsItem.getProduct().getId());
        goodsItem.dorsalinWrapper = dorsalinWrapper;

        presenter.onAddToCart(goodsItem);
    }

    @Override
    public void updateFavorite(String id, boolean show) {
        // A success event is sent only when the favorite flag is set; clearing it updates the list
        // without tracking.
        if (show) {
            trackGoodsAction("success", id, "add_to_wishlist");
        }
        if (adapter != null) {
            adapter.updateFavorite(id, show);
        }
    }

    @Override
    public void onItemTapped(ProductSimple product) {
        // The product is passed to the product card as a Serializable under the "product" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        // Redraws the rows after the superclass has handled the cart update.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
    public void onInCartClicked(ProductSimple product) {
        // Passes this fragment to the dialog as its CartActionListener.
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        trackGoodsAction("add_click", product.getId(), "add_to_cart");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the returned view becomes the fragment's root.
        View v = inflater.inflate(R.layout.my_goods_frg, null);
        listView = v.findViewById(R.id.lv);
        emptyView = v.findViewById(R.id.no_googs);

        findTitleView(v).setText(R.string.my_goods);
        // Must run after listView and emptyView are assigned, since the presenter calls showGoods
        // during attach when it already holds goods.
        presenter.attachView(this, null);

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("screen_type", "my_goods");
        properties.put("screen_name", "\u041c\u043e\u0438 \u0442\u043e\u0432\u0430\u0440\u044b");
        properties.put("screen_classname", "Top10Fragment");
        analyticsHelper.trackDorsalinEvent(properties, "screen_view");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view; the next onCreateView attaches it again.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search bar callback opens the search screen through openHomeScreen.
        getActionbar().setupSearchBar(this::openHomeScreen);
    }

    @Override
    public void onAddToCart(GoodsItem goodsItem) {
        // Uses quantity_select_click as the action, which keeps this path apart from the add_click
        // taps tracked elsewhere.
        trackGoodsAction("quantity_select_click", goodsItem.getProduct().getId(), "add_to_cart");
        DorsalinWrapper dorsalinWrapper = new DorsalinWrapper();
        dorsalinWrapper.setScreen_type("my_goods");
        dorsalinWrapper.setProduct_id(goodsItem.getProduct().getId());
        goodsItem.dorsalinWrapper = dorsalinWrapper;
        presenter.onAddToCart(goodsItem);
    }

    @Override
    public void showFavoriteProgress(String productId, boolean favorite) {
        // Applies the given favorite flag to the matching row, as updateFavorite does, but without
        // tracking.
        if (adapter != null) {
            adapter.updateFavorite(productId, favorite);
        }
    }

    @Override
    public void showGoods(List<ProductSimple> products) {
        // The empty placeholder shows for a null or empty list and hides otherwise.
        emptyView.setVisibility(ShopUiUtils.isNullOrEmpty(products) ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            adapter = new CatalogListAdapter(this);
        }
        // Items are replaced on the reused adapter, and the adapter is set on the list again on
        // each call.
        adapter.assignItemsSilently(products);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBuyNow(GoodsItem item) {
        Bundle firebaseProps = new Bundle();
        // All values go to Firebase as strings; for example, a quantity of 3 becomes "3".
        firebaseProps.putString("quantity", String.valueOf(item.getQty()));
        firebaseProps.putString("id_goods", item.getProduct().getId());
        firebaseProps.putString("goods_price", String.valueOf(item.getProduct().getPrice().getActual()));
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", firebaseProps);
    }

    /**
     * Declared to return Unit so it fits the callback; it returns null, and navigating is its only
     * effect.
     */
    private Unit openHomeScreen() {
        getRouter().navigateTo(SearchFragment.createScreen());
        return null;
    }
}
