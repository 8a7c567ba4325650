/*
 * Drives the order details screen. It holds either a full Order, given through loadOrder(Order),
 * or just an order number, given through loadOrderById. When the view attaches, it shows the held
 * order, or fetches one by number and wraps the result in OrderInHistory. Cancelling an order
 * sends its id to the repository and shows the order state that comes back. The tracking actions
 * copy the code through CartRepository, and openTracking also passes the tracking URL to
 * DeepLinkHandler.
 */
package app.injection.base;

import android.os.Bundle;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;

import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.OrderInHistory;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartRepository;
import app.ui.common.DeepLinkHandler;
import app.ui.common.RecommendationRepository;

public class OrderItemPresenterImpl extends BaseGoodsPresenter<OrderDetailsView> implements OrderDetailsPresenter {

    /**
     * Only read by the fetch in loadOrder(), so it must be set through loadOrderById before
     * attachView whenever no order is held.
     */
    private String orderNumber;
    /**
     * When this is non-null, attachView shows it instead of fetching. A successful fetch or cancel
     * replaces it, so reattaching reuses the latest state.
     */
    private Order order;
    private final CartRepository cartRepository;
    private final DeepLinkHandler deepLinkHandler;

    @Inject
    public OrderItemPresenterImpl(ApiRepository apiRepository,
                        FirebaseAnalytics analytics,
                        AnalyticsManager analyticsManager, RecommendationRepository recommendationRepository,
                                  CartRepository cartRepository,
                                  DeepLinkHandler deepLinkHandler) {
        super(apiRepository, analytics, analyticsManager, recommendationRepository);
        this.cartRepository = cartRepository;
        this.deepLinkHandler = deepLinkHandler;
    }

    /**
     * Fetches by orderNumber. The order is stored and shown only when both data and orderInfo are
     * present; an empty response or an error leaves the screen unchanged.
     */
    private void loadOrder() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null && response.data.orderInfo != null) {
                    order = new OrderInHistory(response.data.orderInfo);
                    getView().showOrder(order);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> t) {

            }
        }, repository.getOrderDetails(orderNumber),true,true);
    }

    @Override
    public void loadOrder(Order order) {
        this.order = order;
    }

    @Override
    public void copyTrackingCode(String code) {
        cartRepository.copyToClipboard(code);
        getView().showTrackCodeCopied();
    }

    @Override
    public void openTracking(String code, String url) {
        // Copies the code and confirms it to the user before handing the URL on, so the code is on
        // the clipboard when the tracking page opens.
        cartRepository.copyToClipboard(code);
        getView().showTrackCodeCopied();
        deepLinkHandler.handleUrl(url);
    }

    @Override
    public boolean isGooglePayAvailable() {
        return repository.cityCache.isGooglePayAvailable();
    }

    @Override
    public void loadOrderById(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public void attachView(OrderDetailsView view, Bundle saveState) {
        super.attachView(view,saveState);
        // A held order skips the network call entirely, for example after a cancel or when the
        // order was passed in directly.
        if(this.order == null){
            loadOrder();
        }else{
            getView().showOrder(this.order);
        }

    }

    @Override
    public void cancelOrder(final  Order order){
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null && response.data.orderInfo != null) {
                    // The wrapped order is kept for later reattaches, while the view gets the raw
                    // orderInfo right away.
                    OrderItemPresenterImpl.this.order = new OrderInHistory(response.data.orderInfo);
                    getView().showOrder(response.data.orderInfo);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> t) {
                // Only the first error's title is shown, even if the response carries several.
                if(!ShopUiUtils.isNullOrEmpty(t.errors)){
                    getView().showMessage(t.errors.get(0).getTitle());
                }
                // This runs in addition to onSuccess, so when both paths see orderInfo the view
                // may receive showOrder twice.
                if (t.data != null && t.data.orderInfo != null) {
                    getView().showOrder(t.data.orderInfo);
                }

            }
        }, repository.cancelOrder(order.getId()),true,false);
    }
}
