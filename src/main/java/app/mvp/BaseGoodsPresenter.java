/*
 * Shared presenter logic for screens that can add goods to the cart or toggle favorites. Each cart
 * method first records analytics for the item and then sends a repository request through
 * BasePresenter's subscription helpers. On success it may send an extra add_to_cart event built
 * from the item's dorsalinWrapper, then tells the view the cart changed. Replies whose body
 * carries errors reach onCompleted, which shows the same add-to-cart error as a failed request.
 * Favorites need a session user, and the view is updated before the server answers.
 */
package app.mvp;

import android.os.Bundle;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

import app.data.ApiRepository;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

/**
 * иная реализация presenter,
 * набор функций, используемых там где есть возможность добавить товар в корзину или избранное
 */
public abstract class BaseGoodsPresenter<V extends GoodsView> extends BasePresenter<V> implements GoodsPresenter<V> {
    /**
     * firebaseAnalytics and analyticsHelper may be null, and trackAddToCart checks both before
     * logging.
     */
    protected FirebaseAnalytics firebaseAnalytics;

    protected AnalyticsManager analyticsHelper;
    protected RecommendationRepository recommendationRepository;

    public BaseGoodsPresenter(ApiRepository repository,
                              FirebaseAnalytics firebaseAnalytics,
                              AnalyticsManager analyticsHelper,
                              RecommendationRepository recommendationRepository) {
        // Every request and hasSessionUser read repository, so it must be set here. bus is not
        // set, so BasePresenter.attachView skips bus registration unless a subclass sets it.
        this.repository = repository;
        this.firebaseAnalytics = firebaseAnalytics;
        this.analyticsHelper = analyticsHelper;
        this.recommendationRepository = recommendationRepository;
    }

    /**
     * Being logged in is judged only by whether the repository session holds a user object.
     */
    private boolean hasSessionUser() {
        return repository.session.getUser() != null;
    }

    /**
     * Builds one add-to-cart event per item with the currency fixed to RUB. VALUE is price times
     * quantity: an actual price of 150.0 and qty 3 give 450.0. Callers log this before the request
     * is sent, so it is recorded even when the add later fails.
     */
    private void trackAddToCart(GoodsItem item) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getProduct().getXmlId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "product");
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, item.getQty());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getProduct().getTitle());
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, item.getProduct().getPrice().getActual());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "RUB");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, (item.getProduct().getPrice().getActual() * item.getQty()));

        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
        }

        // analyticsHelper gets the same total, the quantity as text, and the whole item.
        if (analyticsHelper != null) {
            analyticsHelper.logFacebookAddToCart(item.getProduct().getId(), "RUB", (item.getProduct().getPrice().getActual() * item.getQty()), String.valueOf(item.getQty()));
            analyticsHelper.logAppsFlyerAddToCart(item);
        }
    }


    @Override
    public void addItemsToCart(List<GoodsItem> items) {
        // Each item is tracked on its own, although the cart update is a single request for the
        // whole list.
        for (GoodsItem item : items) {
            trackAddToCart(item);
        }

        // subscribeToResponse adds to the composite, so several bulk requests can run at once.
        // Progress is shown, and error toasts are turned off.
        subscribeToResponse(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> response) {
                // A reply without data is ignored: no analytics and no onCartUpdated.
                if (response == null || response.data == null) {
                    return;
                }
                // Only the first item's dorsalinWrapper and product feed the event, so the list
                // must be non-empty when a reply with data arrives.
                if (items.get(0).dorsalinWrapper != null) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("screen_type", items.get(0).dorsalinWrapper.getScreen_type());
                    properties.put("screen_name", items.get(0).dorsalinWrapper.getScreen_name());
                    properties.put("action", "success");

                    // Optional fields are added only when non-empty. isEmpty is called on them
                    // directly, so these getters must not return null.
                    if (!items.get(0).dorsalinWrapper.getPlacement_type().isEmpty())
                        properties.put("placement_type", items.get(0).dorsalinWrapper.getPlacement_type());

                    if (!items.get(0).dorsalinWrapper.getPromotion_id().isEmpty())
                        properties.put("promotion_id", items.get(0).dorsalinWrapper.getPromotion_id());

                    if (!items.get(0).dorsalinWrapper.getProduct_id().isEmpty())
                        properties.put("product_id", items.get(0).dorsalinWrapper.getProduct_id());

                    properties.put("product_ids", items.get(0).dorsalinWrapper.getProduct_ids());

                    // This put replaces any product_id added above, so the event carries the first
                    // item's own product id.
                    properties.put("product_id", items.get(0).getProduct().getId());

                    analyticsHelper.trackDorsalinEvent(properties, "add_to_cart");
                }

                getView().onCartUpdated();
            }

            @Override
            public void onError(String error) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }

            // BasePresenter calls onCompleted when the reply has an errors list. Here that case is
            // reported like a failed request.
            @Override
            public void onCompleted(ServerResponse<Cart> cart) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }
        }, repository.setCartGoods(items), true, false);
    }


    @Override
    public void setFavorite(String productId, boolean isFavor) {
        // Without a session user no request is sent, and the view is asked to prompt for login
        // instead.
        if (!hasSessionUser()) {
            getView().showLoginPrompt();
            return;
        }
        // The view shows the requested state, the opposite of isFavor, at once. Success sets the
        // server's is_favorite and error restores isFavor. Example: isFavor false shows true at
        // once and falls back to false if the call fails.
        getView().showFavoriteProgress(productId, !isFavor);
        // No progress bar is shown, but error toasts are (showInProgress false, showErrorMessage
        // true).
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Checks that a view is still attached before calling it. BasePresenter already
                // makes the same check before calling back.
                if (isViewAttached()) {
                    getView().updateFavorite(productId, response.data.is_favorite);
                }
            }

            @Override
            public void onError(String throwable) {
                if (isViewAttached()) {
                    getView().updateFavorite(productId, isFavor);
                }
            }

            // A reply with errors ends here and does nothing, so the view keeps the state set
            // before the request.
            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.addProductToCart(productId), false, true);
    }

    @Override
    public void addItemToCart(GoodsItem item) {
        trackAddToCart(item);
        // subscribeSingle cancels the previous single request first. With two quick taps, only the
        // second reply reaches this callback, and onAddToCart uses the same slot.
        this.subscribeSingle(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> response) {
                if (response == null || response.data == null) {
                    return;
                }

                if (item.dorsalinWrapper != null) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("screen_type", item.dorsalinWrapper.getScreen_type());
                    properties.put("screen_name", item.dorsalinWrapper.getScreen_name());
                    properties.put("action", "success");

                    if (!item.dorsalinWrapper.getPlacement_type().isEmpty())
                        properties.put("placement_type", item.dorsalinWrapper.getPlacement_type());

                    if (!item.dorsalinWrapper.getPromotion_id().isEmpty())
                        properties.put("promotion_id", item.dorsalinWrapper.getPromotion_id());

                    if (!item.dorsalinWrapper.getProduct_id().isEmpty())
                        properties.put("product_id", item.dorsalinWrapper.getProduct_id());

                    // Replaces the wrapper's product_id with the item's own product id.
                    properties.put("product_id", item.getProduct().getId());

                    analyticsHelper.trackDorsalinEvent(properties, "add_to_cart");
                }

                getView().onCartUpdated();
            }

            @Override
            public void onError(String error) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }

            @Override
            public void onCompleted(ServerResponse<Cart> cart) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }
        }, repository.updateCartItemQty(item), true, false);
    }

    @Override
    public void onAddToCart(GoodsItem item) {
        trackAddToCart(item);
        // Unlike addItemToCart, this also sends the product id to the recommendation repository
        // before the request, whatever its outcome.
        recommendationRepository.sendProductEvent(item.getProduct().getId());
        this.subscribeSingle(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> response) {
                if (response == null || response.data == null) {
                    return;
                }

                if (item.dorsalinWrapper != null) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("screen_type", item.dorsalinWrapper.getScreen_type());
                    properties.put("screen_name", item.dorsalinWrapper.getScreen_name());
                    properties.put("action", "success");

                    if (!item.dorsalinWrapper.getPlacement_type().isEmpty())
                        properties.put("placement_type", item.dorsalinWrapper.getPlacement_type());

                    if (!item.dorsalinWrapper.getPromotion_id().isEmpty())
                        properties.put("promotion_id", item.dorsalinWrapper.getPromotion_id());

                    if (!item.dorsalinWrapper.getProduct_id().isEmpty())
                        properties.put("product_id", item.dorsalinWrapper.getProduct_id());

                    properties.put("product_id", item.getProduct().getId());

                    analyticsHelper.trackDorsalinEvent(properties, "add_to_cart");
                }

                getView().onCartUpdated();
            }

            @Override
            public void onError(String error) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }

            @Override
            public void onCompleted(ServerResponse<Cart> cart) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }
        }, repository.addGoodsToCart(item), true, false);
    }
}
