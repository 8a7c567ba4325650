/*
 * View contract that adds a goods list display to GoodsView.
 */
package app.injection.extra;

import com.zaldanix.lapy.models.ProductSimple;

import java.util.List;

import app.mvp.GoodsView;

public interface Top10View extends GoodsView {
    void showGoods(List<ProductSimple> products);
}
