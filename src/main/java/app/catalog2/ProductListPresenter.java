/*
 * Pages through one category's stock products for a list view. On the first attach it fetches the
 * category's filters, builds a request object from them and then asks for page 1. Each later
 * loadMore asks for the next page until the server's total page count is passed. Goods from every
 * page pile up in loadedGoods, so a view that attaches again is refilled without a request, and
 * every batch is cut to one shown packing variant per product before it reaches the view. A filter
 * or sort event resets the paging state and drops the page in flight; both requests pass the
 * categoryId set by loadPromotion.
 */
package app.catalog2;

import android.os.Bundle;

import com.zaldanix.lapy.models.Filter;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.RequestWithFilter;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

import rx.Subscriber;
import rx.Subscription;

public class ProductListPresenter extends BaseGoodsPresenter<GoodListByActionView> implements GoodListByActionPresenter {

    /**
     * Set only by loadPromotion and passed unchanged to both the filter request and the page
     * request.
     */
    private Long categoryId;
    /**
     * Raw goods of every page received since the last reset, in page order, before
     * prepareVariants; null means nothing has loaded yet, which attachView uses to choose between
     * fetching and redrawing.
     */
    private List<ProductSimple> loadedGoods;

    /**
     * Null until the filter request succeeds, and attachView reads that null as "filters never
     * loaded"; onFilterSet swaps in a new object.
     */
    private RequestWithFilter filter;
    /**
     * Next page to request, counted from 1; it goes up only in onNext, so a failed request leaves
     * it unchanged and the same page is asked for again.
     */
    private int page = 1;
    private int totalPages = 0;
    /**
     * Held apart from filter so attachView can show the sort label before any filters exist.
     */
    private int sortType = 0;
    /**
     * The current page request: loadMore reads it to refuse overlapping requests, and onFilterSet
     * unsubscribes it.
     */
    private Subscription pageSubscription;

    @Inject
    public ProductListPresenter(ApiRepository repository, FirebaseAnalytics tracker, AnalyticsManager analyticsHelper, Bus bus, RecommendationRepository recommendationRepository) {
        super(repository, tracker, analyticsHelper, recommendationRepository);
        this.bus = bus;
    }

    /**
     * Progress is not hidden on success here, because onNext hands over to loadMore, whose
     * onCompleted hides it. On error the progress is hidden and the message shown, and filter
     * stays null so the next attachView tries again.
     */
    private void loadFilters() {
        if (isViewAttached())
            getView().showProgress();
        compositeSubscription.add(repository.getStockFilters(categoryId).subscribe(new Subscriber<List<Filter>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(List<Filter> filters) {
                // A fresh request object replaces any earlier filter, then the first page is
                // fetched under it.
                filter = new RequestWithFilter(filters, false, false, 0);
                loadMore();
            }
        }));
    }

    /**
     * For a product with packing variants, the first available variant is shown, or the first
     * variant when none is available, and the full variant list is set on the chosen one. Products
     * without variants pass through as they are, and null or empty input gives an empty list.
     * Example: variants [A unavailable, B available, C available] puts B in the result, with A, B
     * and C as its variants.
     */
    private List<ProductSimple> prepareVariants(List<ProductSimple> products) {
        List<ProductSimple> productSimples = new ArrayList<>();
        if (ShopUiUtils.isNullOrEmpty(products)) return productSimples;

        for (ProductSimple product : products) {
            if (ShopUiUtils.isNullOrEmpty(product.getPackingVariants())) {
                productSimples.add(product);
                continue;
            }

            ProductSimple variant = null;
            for (ProductSimple productSimple : product.getPackingVariants()) {
                // The variant == null test keeps the first available match; later matches never
                // replace it.
                if (productSimple.getAvailable() && variant == null) {
                    variant = productSimple;
                }
            }

            if (variant == null) {
                variant = product.getPackingVariants().get(0);
            }

            variant.setPackingVariants(product.getPackingVariants());

            productSimples.add(variant);
        }

        return productSimples;
    }

    @Override
    public RequestWithFilter getRequestWithFilter() {
        return filter;
    }

    @Override
    public void loadMore() {
        // The first page is always requested, even while totalPages is still 0 after a reset.
        // After that, requests stop once page passes totalPages, so the last page loads.
        if (page > 1 && page > totalPages) return;
        // A call made while a page is still loading is dropped, so repeated triggers cannot fetch
        // the same page twice.
        if (pageSubscription != null && !pageSubscription.isUnsubscribed()) return;
        if (isViewAttached())
            getView().showProgress();
        // filter is dereferenced here; within this class loadMore is reached only after
        // loadFilters' onNext, or from attachView or applySort once filter is set.
        compositeSubscription.add(pageSubscription = repository.getStockProductsPage(categoryId, this.page, filter.getRequestMapNew()).subscribe(new Subscriber<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted() {
                if (isViewAttached())
                    getView().hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                    getView().hideProgress();
                }
            }

            @Override
            public void onNext(ServerResponse<ResponseWrapper> serverResponse) {
                // Taken from every response, so the guard uses the server's latest count. With
                // totalPages 3, pages 1 to 3 load; after page 3, page becomes 4, and since 4 > 1
                // and 4 > 3 the guard returns.
                totalPages = serverResponse.data.totalPages;

                if (loadedGoods == null)
                    loadedGoods = new ArrayList<>();
                loadedGoods.addAll(serverResponse.data.goods);

                // Page 1 goes to updateProducts and later pages to showProducts, each with only
                // this response's goods prepared.
                if (isViewAttached())
                    if (page == 1) {
                        getView().updateProducts(prepareVariants(serverResponse.data.goods));
                    } else {
                        getView().showProducts(prepareVariants(serverResponse.data.goods));
                    }

                // Advances even when no view is attached, since the goods are already kept in
                // loadedGoods.
                page++;
            }
        }));
    }

    /**
     * Dereferences filter, so it relies on filters having loaded.
     */
    @Override
    public void openSearch() {
        getView().showSortDialog(filter.currentSort);
    }

    /**
     * The sort label is shown first, on every attach; the three branches then fetch filters, fetch
     * page 1 under existing filters, or redraw all stored goods with no request.
     */
    @Override
    public void attachView(GoodListByActionView view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        getView().showSortLabel(sortType);
        //Первое открытие экрана - нет фильтров, грузим их
        if (filter == null) {
            loadFilters();
        } else if (loadedGoods == null) {
            loadMore();
        } else {
            //Загружали фильтры и продукты сразу
            getView().updateProducts(prepareVariants(loadedGoods));
        }
    }

    @Subscribe
    public void onFilterSet(RequestWithFilter filterEvent) {
        // Resets paging and drops any page still in flight; it does not request anything. The
        // next loadMore or attachView fetches page 1 under the new filter.
        if (pageSubscription != null)
            pageSubscription.unsubscribe();
        this.filter = filterEvent;
        loadedGoods = null;
        page = 1;
        totalPages = 0;
    }

    /**
     * With filters present, the sort is written into the same filter object, paging is reset
     * through onFilterSet and page 1 is requested at once; before filters exist, only the label
     * and sortType change.
     */
    @Override
    public void applySort(int sort) {
        sortType = sort;
        if (filter != null) {
            filter.setSort(sort);
            onFilterSet(filter);
            loadMore();
        }
        getView().showSortLabel(sort);
    }

    @Override
    public void loadPromotion(String categoryId) {
        // Long.valueOf throws NumberFormatException for text that is not a whole number.
        this.categoryId = Long.valueOf(categoryId);
    }

}
