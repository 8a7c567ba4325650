/*
 * Presenter for the special offers list that adds no behaviour of its own. All goods, cart and
 * favorite handling comes from the base goods presenter, which is built with the injected
 * repository, analytics and recommendations.
 */
package di;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.mvp.GoodsView;
import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

public class SpecialOffersPresenterImpl extends BaseGoodsPresenter<GoodsView> implements SpecialOffersPresenter {
    @Inject
    public SpecialOffersPresenterImpl(ApiRepository api, FirebaseAnalytics firebaseAnalytics, AnalyticsManager analyticsHelper, RecommendationRepository recomms) {
        super(api, firebaseAnalytics, analyticsHelper, recomms);
    }
}
