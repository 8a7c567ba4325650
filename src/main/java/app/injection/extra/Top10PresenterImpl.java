/*
 * Loads the goods list once and caches it, so later view attachments show the cached list without
 * a new request. attachView starts a load only when the cache is null or empty. A successful
 * response replaces the cache and pushes it to the view.
 */
package app.injection.extra;

import android.os.Bundle;

import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.data.ApiRepository;

import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

import app.mvp.BaseGoodsPresenter;

public class Top10PresenterImpl extends BaseGoodsPresenter<Top10View> implements Top10Presenter {

    /**
     * Null until the first successful load; kept while views detach and reattach.
     */
    private List<ProductSimple> goods;

    @Inject
    public Top10PresenterImpl(ApiRepository apiRepository, FirebaseAnalytics firebaseAnalytics, AnalyticsManager analyticsHelper, RecommendationRepository cartService) {
        super(apiRepository, firebaseAnalytics, analyticsHelper, cartService);
    }

    @Override
    public void attachView(Top10View view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        // An empty cached list also triggers a reload, so a screen with no goods requests them
        // again on each attach.
        if (ShopUiUtils.isNullOrEmpty(goods)) {
            loadGoods();
        } else {
            getView().showGoods(goods);
        }
    }

    public void loadGoods() {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                // A null result or null data leaves the cache unchanged; errors are ignored, so
                // the view keeps whatever it last showed.
                if (result != null && result.data != null) {
                    goods = result.data.goods;
                    getView().showGoods(goods);
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.getLoyaltyCard(), true, true);
    }

}
