/*
 * Shows a list of special-offer products and routes taps, favorite and cart actions to an injected
 * presenter. The fragment is itself the cart dialog listener, so its cancel, onBeforeSubmit,
 * onAddToCart and onBuyNow methods receive the dialog's outcome. onCreateView builds the adapter
 * once, sets the title from a string resource and attaches the presenter. onDestroyView destroys
 * the presenter.
 */
package di;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.adapters.CatalogListAdapter;
import app.injection.misc.ProductCardFragment;
import app.mvp.AuthInjectedFragment;
import app.ui.common.AnalyticsManager;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

import javax.inject.Inject;

public class SpecialOffersListFragment extends AuthInjectedFragment implements ShopUiUtils.CartActionListener, CatalogListAdapter.CatalogActionListener {
    private CatalogListAdapter adapter;
    private ListView listView;
    @Inject SpecialOffersPresenter presenter;
    private List<ProductSimple> products;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.special_offers_list_frg, null);
        listView =  (ListView)root.findViewById(R.id.lv);
        // The adapter outlives the view, so a recreated view reuses the same adapter and rows.
        if(null == adapter){
            adapter = new CatalogListAdapter(this);
            adapter.setItems(products);
        }
        findTitleView(root).setText(R.string.specials);
        listView.setAdapter(adapter);
        // The saved state is passed on to the presenter here, whereas the banner list passes null.
        presenter.attachView(this,savedInstanceState);
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void updateFavorite(String productId, boolean is_favorite) {
        if(adapter!=null)adapter.updateFavorite(productId,is_favorite);
    }

    @Override
    public void onCartUpdated(){
        super.onCartUpdated();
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
      GoodsItem product1 = new GoodsItem();
      product1.setProduct(product);
      // One unit per quick add from the list.
      product1.setQty(1);
      presenter.onAddToCart(product1);
    }

    @Override
    public void onInCartClicked(ProductSimple product) {
        // Passes this fragment as the listener, so the dialog's result comes back through the
        // CartActionListener methods in this class.
        ShopUiUtils.showAddSimpleToCartDialog(product,getContext(), this);
    }

    @Override
    public void onFavoriteClicked(ProductSimple p) {
        presenter.setFavorite(p.getId(), p.getIs_favorite());
    }

    @Override
    public void showFavoriteProgress(String id, boolean is_favorite) {
        if(adapter!=null)adapter.updateFavorite(id,is_favorite);
    }

    @Override
    public void onAddToCart(GoodsItem product) {
        presenter.onAddToCart(product);
    }

    @Override
    public void onAddToBasket(GoodsItem p, boolean inCart) {
        // The inCart flag is not read; every basket action goes to addItemToCart.
        presenter.addItemToCart(p);
    }

    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        return true;
    }

    @Override
    public void onBeforeSubmit() {
       analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go");
    }

    /**
     * Injected like the presenter, so the logging callbacks rely on injection having run before
     * any dialog opens.
     */
    @Inject
    AnalyticsManager analyticsHelper;

    @Override
    public void cancel() {
        analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go");
    }

    @Override
    public void onBuyNow(GoodsItem p) {
            // Event parameters carry quantity, goods id and actual price, all as strings.
            Bundle params = new Bundle();
        params.putString("quantity",String.valueOf( p.getQty()));
        params.putString("id_goods",p.getProduct().getId());
        params.putString("goods_price",String.valueOf( p.getProduct().getPrice().getActual()));
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go",params);
    }


}
