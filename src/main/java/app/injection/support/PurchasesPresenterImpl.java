/*
 * Presenter for the favorites list, with page-based loading. resume resets paging and fetches page
 * 1 through loadFirstPage. loadNextPage asks for currentPage + 1 until totalPages is reached, with
 * loadingNextPage blocking overlapping requests. Bulk delete and add-to-cart run through the same
 * subscribeToResponse helper and report results to the view. The page counters are shared by every
 * callback and change only in the success handlers and resume.
 */
package app.injection.support;

import android.os.Bundle;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;

import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

public class PurchasesPresenterImpl extends BaseGoodsPresenter<PurchasesView> implements PurchasesPresenter {

    /**
     * This is the last page delivered to the view, counted from 1.
     */
    int currentPage = 1;
    /**
     * This comes from the server. Starting at 0 means loadNextPage does nothing until a page
     * response has set it.
     */
    int totalPages = 0;
    /**
     * This is true only while a next-page request is in flight, and it is cleared by success,
     * error, completion or resume.
     */
    boolean loadingNextPage = false;

    @Inject
    public PurchasesPresenterImpl(ApiRepository apiRepository,
                        FirebaseAnalytics analytics,
                        AnalyticsManager analyticsManager, RecommendationRepository recommendationRepository
                                  ) {
        super(apiRepository, analytics, analyticsManager, recommendationRepository);
    }

    @Override
    public void deleteAll() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null) {
                    // totalPages is updated even when the returned goods are empty, and the view
                    // then switches to its empty state.
                    totalPages = response.data.totalPages;


                    if (!ShopUiUtils.isNullOrEmpty(response.data.goods)) {
                        getView().showGoods(response.data.goods);
                        currentPage = 1;
                    } else {
                        getView().showEmpty();
                    }
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> t) {

            }
        }, repository.getDeliveryPoints(),true,true);
    }

    @Override
    public void attachView(PurchasesView view, Bundle saveState) {
        super.attachView(view,saveState);

    }

    public void loadFirstPage() {

        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {

                if (response.data != null) {
                    if (!ShopUiUtils.isNullOrEmpty(response.data.goods)) {
                        // The page counters change only when goods come back. An empty first page
                        // leaves the old totalPages in place and shows the empty state.
                        totalPages = response.data.totalPages;
                        currentPage = 1;
                        getView().showGoods(response.data.goods);
                    } else {
                        getView().showEmpty();
                    }
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> t) {

            }
        }, repository.getProductsPage(1),true,true);
    }

    @Override
    public void addAllToCart(final List<ProductSimple> goods) {
        // Each product becomes one item with quantity 1. The goods list itself is captured, so the
        // success callback reports exactly these products.
        List<GoodsItem> items = new ArrayList<>();
        for (ProductSimple simple : goods) {
            GoodsItem item = new GoodsItem();
            item.setProduct(simple);
            item.setQty(1);
            items.add(item);
        }
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // The view is refreshed and told of the transfer only when the response carries
                // data.
                if (response != null && response.data != null) {
                    getView().refreshList();
                    getView().showTransferSuccess(goods);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> t) {

            }
        }, repository.setCartGoods(items),true,true);
    }

    @Override
    public void loadNextPage() {
        // Example: with currentPage 1 and totalPages 3, page 2 is requested and currentPage
        // becomes 2 on success. The next call asks for page 3, and after that the 3 >= 3 check
        // stops paging.
        if (currentPage >= totalPages || loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                loadingNextPage = false;
                if (response.data != null) {
                    totalPages = response.data.totalPages;
                    if (!ShopUiUtils.isNullOrEmpty(response.data.goods)) {
                        getView().appendGoods(response.data.goods);
                    }
                    // The counter advances even when the page came back empty, so an empty page
                    // cannot be requested again in a loop.
                    currentPage++;
                }
            }

            @Override
            public void onError(String error) {
                loadingNextPage = false;
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> t) {
                loadingNextPage = false;
            }
        }, repository.getProductsPage(currentPage + 1),true,true);
    }

    @Override
    public void resume() {
        super.resume();
        // The flag is cleared so that a request interrupted before its callback ran cannot block
        // paging forever.
        loadingNextPage = false;
        loadFirstPage();
    }
}
