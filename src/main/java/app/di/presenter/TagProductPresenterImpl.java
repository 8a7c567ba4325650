/*
 * Loads the products a banner points to, keeps them, and pushes them with the banner title to the
 * attached view. setBanner splits the banner's target string on semicolons into product ids.
 * attachView then shows cached products, or requests those ids from the repository when nothing is
 * cached, and shows a non-empty title. The products stay in a field after the view goes, so a
 * reattached view gets them without another request.
 */
package app.di.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.models.Product;
import com.zaldanix.lapy.models.ResponseWrap;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TagProductPresenterImpl extends BaseGoodsPresenter<TagProductView> implements BannerPresenter {
    /**
     * Ids taken from the banner's target string; stays null if splitting fails on the first call.
     */
    private List<String> targetAlts;
    private List<Product> products;
    private Banner banner;


    @Inject
    public TagProductPresenterImpl(ApiRepository api, FirebaseAnalytics firebaseAnalytics, AnalyticsManager analyticsHelper, RecommendationRepository recomms) {
        super(api, firebaseAnalytics, analyticsHelper, recomms);
    }

    private void loadProducts() {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrap>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrap> sres) {
                // Only a non-empty goods list is stored and shown; an empty or missing list leaves
                // the view untouched, as do the empty error and completion handlers.
                if(null != sres.data && !ShopUiUtils.isNullOrEmpty(sres.data.goods)){
                    products = sres.data.goods;
                    getView().showProducts(products);
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrap> sres) {

            }
        }, repository.getProductsByIds(targetAlts), true, true);
    }

    @Override
    public void setBanner(Banner banner) {
        this.banner = banner;
        try {
            // For example "12;34;" gives ids "12" and "34", since split drops trailing empty
            // strings; a null banner or target string throws, and the exception is only printed,
            // leaving the earlier ids in place.
            targetAlts = Arrays.asList(banner.getTargetAlt().split(";"));
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void attachView(TagProductView view, Bundle savedState) {
        super.attachView(view, savedState);
        // Cached products take priority over a new request.
        if(products!=null){
            getView().showProducts(products);
        } else if (!ShopUiUtils.isNullOrEmpty(targetAlts)){
            loadProducts();
        }
        if(banner!=null&&!TextUtils.isEmpty(banner.getTitle())){
            getView().showTitle(banner.getTitle());
        }
    }
}
