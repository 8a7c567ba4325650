/*
 * Calls the presenter makes on the promotion list: replace or append products, and show the sort
 * dialog or the current sort label.
 */
package app.catalog2;

import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsView;

public interface GoodListByActionView extends GoodsView {
    void updateProducts(List<ProductSimple> productSimples);
    void showProducts(List<ProductSimple> productSimples);

    void showSortDialog(int selected);
    void showSortLabel(int sort);
}
