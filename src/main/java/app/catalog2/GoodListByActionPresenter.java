/*
 * Operations the promotion list fragment calls on its presenter for loading, paging, sorting,
 * search and the stored filter request.
 */
package app.catalog2;

import com.zaldanix.lapy.models.RequestWithFilter;

import app.mvp.GoodsPresenter;

public interface GoodListByActionPresenter extends GoodsPresenter<GoodListByActionView> {
    RequestWithFilter getRequestWithFilter();
    void loadMore();
    void openSearch();
    void applySort(int sort);
    void loadPromotion(String id);
}
