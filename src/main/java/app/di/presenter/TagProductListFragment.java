/*
 * Shows the products a banner points to in a list and forwards user actions on them to an injected
 * presenter. newInstance wraps a fragment built from a bundle in a navigation screen. onCreate
 * reads the "banner" entry, and onCreateView hands that banner to the presenter before attaching
 * itself, so the presenter can call back showProducts and showTitle. Taps go to the router, while
 * cart and favorite actions go to the presenter. Analytics events are logged from the cart dialog
 * callbacks, and the presenter is destroyed together with the view.
 */
package app.di.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapters.CatalogListAdapter;
import app.injection.misc.ProductCardFragment;
import app.mvp.AuthInjectedFragment;
import app.ui.common.AnalyticsManager;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Product;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class TagProductListFragment extends AuthInjectedFragment implements TagProductView, CatalogListAdapter.CatalogActionListener {
    /**
     * Created on the first showProducts call and kept for later calls; null until then, so the
     * update callbacks check it first.
     */
    CatalogListAdapter adapter;
    ListView listView;
    @Inject BannerPresenter presenter;
    /**
     * Root view inflated once and reused if onCreateView runs again on the same fragment instance.
     */
    View headerView;
    private Banner banner;
    @Inject AnalyticsManager analyticsHelper;

    /**
     * The returned screen hands back the same fragment instance on every getFragment call; the
     * bundle should hold the banner under the "banner" key, which onCreate reads.
     */
    public static SupportAppScreen newInstance(Bundle bundle){
        final TagProductListFragment fragment = new TagProductListFragment();
        fragment.setArguments(bundle);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The cast expects the entry to be stored as a serializable Banner; a missing entry gives
        // null here.
        banner = (Banner) args.getSerializable("banner");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(null == headerView) {
            // Inflated without a parent, so the layout's root parameters are not resolved against
            // the container.
            headerView = inflater.inflate(R.layout.action_item_frg, null);
        }
        listView = (ListView) headerView.findViewById(R.id.lv);
       // The banner must reach the presenter before attachView, since attachView decides from the
       // banner's ids and title whether to load products and show a title.
       presenter.setBanner(banner);
       presenter.attachView(this,null);
        return headerView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter with the view; a new view calls attachView again.
        presenter.destroy();
    }

    @Override
    public void updateFavorite(String productId, boolean is_favorite) {
        if(adapter!=null)adapter.updateFavorite(productId,is_favorite);
    }

    @Override
    public void onCartUpdated(){
        super.onCartUpdated();
        // Redraws the rows so the cart state shown in the list follows the change.
        if(adapter!=null)adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemTapped(ProductSimple productSimple) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", productSimple);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(bundle));
    }

  @Override
  public void onAddToCart(ProductSimple product) {
      // A quick add from the list always puts a single unit in the cart.
      GoodsItem product1 = new GoodsItem();
      product1.setProduct(product);
      product1.setQty(1);
      presenter.onAddToCart(product1);
    }

    @Override
    public void onInCartClicked(ProductSimple product) {
        // In the dialog outcome, cancel and pre-submit only log events, add passes the chosen item
        // to the presenter, and buy now only logs quantity, id and actual price.
        ShopUiUtils.showAddSimpleToCartDialog(product,getContext(), new ShopUiUtils.CartActionListener() {
            @Override
            public void cancel() {
                analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
            }

            @Override
            public void onBeforeSubmit() {
                analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
            }

            @Override
            public void onAddToCart(GoodsItem product) {
                presenter.onAddToCart(product);
            }

            @Override
            public void onBuyNow(GoodsItem p) {
                Bundle params = new Bundle();
                params.putString("quantity",String.valueOf( p.getQty()));
                params.putString("id_goods",p.getProduct().getId());
                params.putString("goods_price",String.valueOf( p.getProduct().getPrice().getActual()));
                analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go",params);
            }
        });
    }

    @Override
    public void onFavoriteClicked(ProductSimple p) {
        // Sends the id together with the favorite flag the item currently holds.
        presenter.setFavorite(p.getId(), p.getIs_favorite());
    }

    @Override
    public void showFavoriteProgress(String id, boolean is_favorite) {
        if(adapter!=null)adapter.updateFavorite(id,is_favorite);
    }

    @Override
    public void onAddToBasket(GoodsItem p, boolean inCart) {
        presenter.addItemToCart(p);
    }

    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        // Returning true marks the back press as handled once the router has left this screen.
        return true;
    }

    @Override
    public void showProducts(List<Product> products) {
        // Only the first product list is copied into the adapter; later calls keep the existing
        // adapter and its items and just set it on the list view again.
        if(adapter == null) {
            adapter = new CatalogListAdapter(this);
            final List<ProductSimple> simpleProducts = new ArrayList<>();
            simpleProducts.addAll(products);
            adapter.setItems(simpleProducts);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void showTitle(String title) {
        findTitleView(headerView).setText(title);
    }
}
