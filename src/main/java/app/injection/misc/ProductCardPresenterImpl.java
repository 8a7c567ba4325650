/*
 * Drives the product card: attachView loads the product named by setProductId, or reuses the one
 * already loaded. It then shows the product, builds its flavour list and refreshes the basket
 * count from CartTool. For signed-in users it also fetches similar and related products on an io
 * thread, with results delivered on the main thread. changeQuantity sends the product's new
 * quantity to the cart, and checkActivation runs a chain of requests that ends by closing the
 * screen. setProductId must be called before the first attachView, and methods that read the
 * product need a completed load.
 */
package app.injection.misc;

import android.os.Bundle;

import app.adapters.FlavourAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Product;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.kotlin_models.OfferFlavour;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.data.ApiRepository;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.DeepLinkHandler;
import app.ui.common.RecommendationRepository;
import app.ui.common.ErrorLogger;

import app.mvp.BaseGoodsPresenter;

public class ProductCardPresenterImpl extends BaseGoodsPresenter<ProductCardView> implements ProductCardPresenter {

    private final DeepLinkHandler deepLinkHandler;
    private final CartTool cartTool;
    /**
     * Null until loadProduct succeeds; showFlavourOffers, changeQuantity and refreshBasketCount
     * dereference it.
     */
    private Product product;
    /**
     * Set only through setProductId; used by the product request and by both recommendation
     * requests.
     */
    private String productId;

    @Inject
    public ProductCardPresenterImpl(ApiRepository apiRepository, FirebaseAnalytics firebaseAnalytics, AnalyticsManager analyticsHelper, RecommendationRepository recommendationRepository,
                                    DeepLinkHandler deepLinkHandler, CartTool cartTool) {
        super(apiRepository, firebaseAnalytics, analyticsHelper, recommendationRepository);
        this.deepLinkHandler = deepLinkHandler;
        this.cartTool = cartTool;
    }


    private void loadRelatedProducts() {
        // Guests get no related products; isGuest uses the same user check.
        if (repository.session.getUser() == null) {
            return;
        }
        // Registered in compositeDisposable so it is disposed with the presenter's other
        // subscriptions; failures are only logged.
        compositeDisposable.add(recommendationRepository.loadLikeProductById(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRelatedLoaded, ErrorLogger::logException));
    }


    private void trackProductView(Product product) {
        recommendationRepository.sendProductAction(product.getId());
    }


    /**
     * Builds one list item per flavour. Example: flavour A with offers [5, 6] available in packing
     * and flavour B with [7] unavailable, for a product whose numeric id is 6, give (5, A,
     * selected, available) and (7, B, not selected, unavailable), and singleFlavour ends false
     * because B is unavailable. Each flavour needs at least one offer, since its first offer id
     * becomes the item id.
     */
    private void prepareOfferFlavours(List<OfferFlavour> flavours) {
        if (ShopUiUtils.isNullOrEmpty(flavours)) {
            // A null or empty flavour list hides the section and passes a null item list.
            getView().showOfferFlavours(false, false, null);
        } else {
            List<FlavourAdapter.FlavourListItem> flavourListItems = new ArrayList<>();
            boolean singleFlavour = true;
            for (OfferFlavour f : flavours) {
                boolean selected = false;
                // Keeps scanning after a match; selected only records whether any offer equals the
                // product's numeric id.
                for (Long i : f.getOffers()) {
                    if (i.equals(product.getNumericId())) {
                        selected = true;
                    }
                }
                boolean availableInPacking = f.getAvailableInPacking();
                if (!availableInPacking) {
                    singleFlavour = false;
                }
                flavourListItems.add(new FlavourAdapter.FlavourListItem(f.getOffers().get(0), f.getTitle(), selected, availableInPacking));
            }
            getView().showOfferFlavours(true, singleFlavour, flavourListItems);
        }

    }


    private void subscribeAndRefresh() {
        // Second step of the checkActivation chain: a successful entry points response with data
        // moves on to onSubscriptionChanged, while errors and empty data stop the chain silently.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                if (result != null && result.data != null) {
                    onSubscriptionChanged();
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.loadEntryPoints(), true, true);
    }

    private void onSimilarLoaded(List<ProductSimple> goodsItems) throws Exception {
        // Results can arrive after the view has detached, so they are dropped when the view is
        // null.
        if (getView() != null) {
            getView().showSimilarProducts(goodsItems);
        }
    }

    private void onRelatedLoaded(List<ProductSimple> goodsItems) throws Exception {
        if (getView() != null) {
            getView().showRelatedProducts(goodsItems);
        }
    }

    private void loadSimilarProducts() {
        if (repository.session.getUser() == null) {
            return;
        }
        compositeDisposable.add(recommendationRepository.loadAlternativeProducts(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSimilarLoaded, ErrorLogger::logException));
    }

    private void onSubscriptionChanged() {
        // Last step of the chain: a successful categories tree response with data closes the
        // screen.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                if (result != null && result.data != null) {
                    getView().closeScreen();
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.getCategoriesTree(), true, true);
    }

    private void loadProduct() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> result) {
                // The product is stored before any display step, because prepareOfferFlavours and
                // refreshBasketCount read the field.
                if (result.data != null) {
                    product = result.data.goods;
                    getView().showProduct(product);
                    prepareOfferFlavours(product.getOfferFlavours());
                    trackProductView(product);
                    loadSimilarProducts();
                    loadRelatedProducts();

                    // A group event is sent only when there are at least two packing variants.
                    // Example: variant ids "10" and "11" are sent as [10, 11]; an id that is not a
                    // number makes Long.parseLong throw NumberFormatException.
                    if (product.getPackingVariants().size() > 1) {
                        List<Long> packingsIds = new ArrayList<>();
                        for (ProductSimple goods : product.getPackingVariants()) {
                            packingsIds.add(Long.parseLong(goods.getId()));
                        }
                        recommendationRepository.sendGroupEvent(product.getId(), packingsIds);
                    }

                    refreshBasketCount();
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> result) {

            }
        }, repository.getOrderPaymentStatus(productId), true, true);
    }

    @Override
    public void showFlavourOffers(long productId) {
        // Every flavour whose offers contain the id triggers showFlavourDetails, so an id found in
        // two flavours shows details twice and an unmatched id shows nothing.
        for (OfferFlavour flavour : product.getOfferFlavours()) {
            if (flavour.getOffers().contains(productId)) {
                getView().showFlavourDetails(flavour.getOffers(), flavour.getTitle());
            }
        }
    }

    @Override
    public void changeQuantity(boolean increment) {
        // The new quantity is the current cart quantity plus or minus one: 3 becomes 4 on
        // increment and 2 on decrement, and a decrement from 0 gives -1.
        int quantity = cartTool.getQuantityById(product.getId());
        GoodsItem item = new GoodsItem();
        item.setProduct(product);
        // The basket item id is narrowed from long to int.
        item.setBasketItemId((int) cartTool.getBasketItemId(product.getId()));
        item.setQty(increment ? quantity + 1 : quantity - 1);

        subscribeToResponse(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> result) {
                if (result != null && result.data != null) {
                    // Only increments send the add_to_cart success event; every successful change
                    // refreshes the basket count.
                    if (increment) {
                        HashMap<String, Object> options = new HashMap<>();
                        options.put("screen_type", "product_card");
                        options.put("action", "success");
                        options.put("product_id", product.getId());
                        analyticsHelper.trackDorsalinEvent(options, "add_to_cart");
                    }
                    refreshBasketCount();
                }
            }

            @Override
            public void onError(String error) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }

            @Override
            public void onCompleted(ServerResponse<Cart> result) {
                getView().showErrorMessage(R.string.add_to_cart_error);
            }
        }, repository.updateCartItemQty(item), true, false);
    }

    @Override
    public void applyPromoCode(String promo) {
        // The promo text is passed to the deep link handler as a URL.
        deepLinkHandler.handleUrl(promo);
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public boolean isGuest() {
        return repository.session.getUser() == null;
    }

    @Override
    public void checkActivation() {
        // Without an active entry the screen closes at once. Otherwise the order history request
        // starts the chain through subscribeAndRefresh and onSubscriptionChanged to closeScreen,
        // and each step continues only after a successful response with data.
        if (repository.session.getEntry() != null && repository.session.getEntry().getActive()) {
            subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapp> result) {
                    if (result != null
                            && result.data != null
                            && result.data.success) {
                        subscribeAndRefresh();
                    }
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapp> result) {

                }
            }, repository.getOrderHistory(), true, true);
        } else {
            getView().closeScreen();
        }


    }

    @Override
    public EntryPoints getEntryPoints() {
        if (repository.session.getEntry() != null) {
            return repository.session.getEntry();
        } else {
            return null;
        }
    }


    @Override
    public void refreshBasketCount() {
        // Shows the CartTool quantity for the loaded product's id, so a product must already be
        // loaded.
        getView().showBasketCount(cartTool.getQuantityById(product.getId()));
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void attachView(ProductCardView view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        // Only an attach with no stored product requests it; later attaches redisplay the stored
        // product and refetch recommendations, without a new product request or a view-tracking
        // call.
        if (product == null) {
            loadProduct();
        } else {
            loadSimilarProducts();
            loadRelatedProducts();
            getView().showProduct(product);
            prepareOfferFlavours(product.getOfferFlavours());
            refreshBasketCount();
        }
    }

}
