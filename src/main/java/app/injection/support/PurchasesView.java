/*
 * Lists the callbacks the favorites presenter uses to drive the list screen beyond GoodsView:
 * empty state, full replace, append of a page, refresh, and bulk transfer success.
 */
package app.injection.support;

import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsView;

public interface PurchasesView extends GoodsView {
    void showEmpty();

    void showTransferSuccess(List<ProductSimple> simpleList);

    void appendGoods(List<ProductSimple> goods);

    /**
     * Replaces the whole list, while appendGoods adds a further page to it.
     */
    void showGoods(List<ProductSimple> goods);

    void refreshList();
}
