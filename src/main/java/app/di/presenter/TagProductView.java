/*
 * View contract for a banner's product list, which receives the loaded products and the banner
 * title.
 */
package app.di.presenter;

import app.mvp.GoodsView;

import com.zaldanix.lapy.models.Product;

import java.util.List;

public interface TagProductView extends GoodsView {
    void showProducts(List<Product> products);

    void showTitle(String title);
}
