/*
 * Lists the actions the favorites screen needs beyond GoodsPresenter: delete all, add a given list
 * to the cart, and load the next page.
 */
package app.injection.support;

import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsPresenter;

public interface PurchasesPresenter extends GoodsPresenter<PurchasesView> {
    void deleteAll();

    void addAllToCart(List<ProductSimple> goods);

    void loadNextPage();
}
