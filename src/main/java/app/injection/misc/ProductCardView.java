/*
 * View contract for the product card: it receives the loaded product, flavour lists and details,
 * similar and related recommendations, and the product's basket quantity, and it can be told to
 * close the screen.
 */
package app.injection.misc;

import app.adapters.FlavourAdapter;

import com.zaldanix.lapy.models.Product;
import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsView;

public interface ProductCardView extends GoodsView {
    void showProduct(Product product);

    void showOfferFlavours(boolean single, boolean hasSelected, List<FlavourAdapter.FlavourListItem> prepareOfferFlavours);

    void showFlavourDetails(List<Long> offers, String title);

    void showSimilarProducts(List<ProductSimple> products);

    void showRelatedProducts(List<ProductSimple> products);

    void showBasketCount(int quantity);

    void closeScreen();
}
