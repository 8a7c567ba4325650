/*
 * Callbacks the catalog presenter uses to update its screen: product and promotion lists, sort
 * label and dialog, title weight, exit completion and category changes.
 */
package app.catalog;

import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsView;

public interface CatalogView extends GoodsView {
    void onExitComplete();

    void showProducts(List<ProductSimple> goods);

    void showPromotions(List<ProductSimple> goods);

    void showSortTitle(int sort);

    void showSortDialog(int sort);

    void setTitleBold(boolean bold);

    void onCategoryChanged(Long id);
}
