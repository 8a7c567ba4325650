/*
 * Drives the cart screen: it fetches the cart through the repository, keeps the latest params and
 * totals, and turns them into a flat list of typed rows for CartView. Quantity changes, removals,
 * stamp checks and refreshes each send a request, and a successful response goes through
 * applyCart. applyCart stores the params, copies the current promocode onto them, works out
 * whether the cart is payable, starts loading recommendations and pushes the rows and totals to
 * the view. A promocode is checked against the server's personal offers and then triggers a
 * refresh, and a personal offer event on the bus does the same. All error callbacks are empty, so
 * a failed request leaves the view as it was.
 */
package app.cart;

import static com.zaldanix.lapy.tools.ShopUiUtils.isNullOrEmpty;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.PersonalOfferEvent;
import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.CartCalc;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.GoodsItemWrapper;
import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.ErrorLogger;
import app.ui.common.RecommendationRepository;

public class CartPresenter2 extends BaseGoodsPresenter<CartView> implements CartPresenter {

    private final CartTool cartTool;
    private final RecommendationRepository recommendationRepository;

    /**
     * The params from the last successful cart response. applyCart overwrites this and stamps the
     * promocode onto it, and buildItems reads it.
     */
    private CartParam cartParam;
    private CartCalc cartCalc;
    /**
     * The code last entered or received from a personal offer. It is copied onto every new
     * cartParam, and the promo footer row shows it.
     */
    private String promocode;
    /**
     * Reset to true before each cart request, then recomputed from the response total in
     * applyCart.
     */
    boolean isPayable = true;

    /**
     * The bus is stored in the inherited field. recommendationRepository is also kept here because
     * loadProducts and showEmptyCart call it directly.
     */
    @Inject
    public CartPresenter2(ApiRepository apiRepository,
                          FirebaseAnalytics firebaseAnalytics,
                          AnalyticsManager analyticsManager,
                          RecommendationRepository recommendationRepository,
                          Bus bus,
                          CartTool cartTool) {
        super(apiRepository, firebaseAnalytics, analyticsManager, recommendationRepository);
        this.cartTool = cartTool;
        this.bus = bus;
        this.recommendationRepository = recommendationRepository;
    }

    @Override
    public void removeItem(GoodsItem item) {
        item.setQty(0);
        addItem(item);
    }

    @Override
    public CartCalc getCartCalc() {
        return cartCalc;
    }

    @Override
    public boolean hasDeliveryAddress() {
        User user = repository.session.getUser();
        if (user != null) {
            if (!user.firstNameIsEmpty() && !user.phoneIsEmpty() && !user.emailIsEmpty()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void updateItemChecked(GoodsItem item, boolean checked) {
        isPayable =  true;
        // cartCalc is stored before applyCart, so getCartCalc and the promo footer use the new
        // totals.
        subscribeSingle(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> cartServerResponse) {
                if (cartServerResponse.data != null && cartServerResponse.data.cartParam != null
                        && cartServerResponse.data.cartCalc != null) {
                    cartCalc = cartServerResponse.data.cartCalc;
                    applyCart(cartServerResponse.data.cartParam, cartServerResponse.data.cartCalc);
                }
            }

            @Override
            public void onCompleted(ServerResponse<Cart> cartServerResponse) {
            }

            @Override
            public void onError(String error) {
            }
        }, repository.updateCartWithStamps(item, checked), true, true);
    }

    @Override
    public EntryPoints getEntryPoints(){
        return repository.session.getEntry();
    }

    @Override
    public void deleteAll() {
        ResponseCallback<ServerResponse<ResponseWrapper>> callback
                = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {
                cartTool.clearCart();
                showEmptyCart();
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {

            }

            @Override
            public void onError(String error) {
            }
        };
        subscribeToResponse(callback, repository.getMainBanners(), true, true);
    }

    @Override
    public boolean isAuthorized() {
        return repository.session.getUser() != null;
    }

    @Override
    public void applyPromocode(String promocode) {
        this.promocode = promocode;
        setPromocodeApplied(promocode, true);
    }

    @Override
    public void attachView(CartView cartView, Bundle savedInstanceState) {
        super.attachView(cartView, savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        isPayable =  true;
        subscribeToResponse(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> cartServerResponse) {
                if (cartServerResponse.data != null && cartServerResponse.data.cartParam != null
                        && cartServerResponse.data.cartCalc != null) {
                    cartParam = cartServerResponse.data.cartParam;
                    cartCalc = cartServerResponse.data.cartCalc;
                    applyCart(cartServerResponse.data.cartParam, cartServerResponse.data.cartCalc);
                }
            }

            @Override
            public void onCompleted(ServerResponse<Cart> cartServerResponse) {
            }

            @Override
            public void onError(String error) {
            }
        }, repository.applyPromoCode(null), true, true);
    }

    @Override
    public void resume() {
        super.resume();
        analyticsHelper.logSimpleEvent("Cart_No_View");
        analyticsHelper.trackCartScreen();
    }

    /**
     * Otto calls this on a posted event. The offer's code replaces the current promocode, and the
     * refresh makes applyCart stamp it onto the new params.
     */
    @Subscribe
    public void setPersonalOffer(PersonalOfferEvent event) {
        promocode = event.personalOffer.getPromocode();
        refresh();
    }

    /**
     * Runs on every successful cart response. The cart view is rebuilt from scratch each time.
     */
    private void applyCart(CartParam cartParam, CartCalc cartCalc) {
        this.cartParam = cartParam;
        this.cartParam.setPromocode(promocode);

        // Uses the integer part of the actual total, so a total of 0.4 gives 0 and the cart is not
        // payable, while 12.9 gives 12 and it is.
        isPayable = cartCalc.getTotalPrice().getActual().intValue() != 0;
        if (!isNullOrEmpty(cartParam.getGoods())) {
            // Recommendations are requested for the product ids of every cart line, gifts
            // included.
            List<String> likeGoodsIds = new ArrayList<>();
            for (GoodsItem item : cartParam.getGoods()) {
                likeGoodsIds.add(item.getProduct().getId());
            }
            loadProducts(likeGoodsIds);
            // The minimum order gap is shown only when entry points exist and are active.
            // Otherwise the view gets 0.0.
            if(getEntryPoints() != null && getEntryPoints().getActive())
                getView().showItems(buildItems(), isPayable, getMinOrderGap(cartCalc.getTotalPrice().getActual(), cartCalc.getMin_order_price()));
            else
                getView().showItems(buildItems(), isPayable, 0.0);

            // The popup depends only on the personal offer's code starting with the fixed prefix.
            if (cartCalc.getPersonal_offer() != null) {
                if (cartCalc.getPersonal_offer().getPromocode().startsWith("s20im")) {
                    getView().showCartPopup();
                }
            }
        } else {
            showEmptyCart();
        }
        // Totals are shown in both branches, including after the empty-cart layout.
        getView().showTotal(cartCalc);
    }

    /**
     * Returns the whole minimum price, not the difference, when the total is below it. With a
     * total of 300 and a minimum of 500 it returns 500. With a total of 600, or one equal to the
     * minimum, it returns 0.
     */
    private double getMinOrderGap(double currentTotalPrice, double min_order_price) {
        if(min_order_price > currentTotalPrice)
            return min_order_price;
        return 0;
    }

    private void loadProducts(List<String> likeGoodsIds){

        if(repository.session.getUser() == null)
            return;

        CartPresenter2 presenter = this;
            // The request runs on the io scheduler and delivers on the main thread. Its disposable
            // is added to compositeDisposable together with the presenter's other subscriptions.
            compositeDisposable.add(
                    recommendationRepository.loadLikeProducts(likeGoodsIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(products -> presenter.deliverItems(products),
                                err -> presenter.onLoadError(err)));

    }

    private void deliverItems(List products) throws Exception {
        // The result arrives asynchronously, so the view may already be detached. In that case the
        // products are dropped.
        if (getView() != null) {
            getView().showRecommendations(products);
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // On failure the view is asked to refresh if it is still attached, and the error is logged
        // either way.
        if (getView() != null) {
            getView().refresh();
        }
        ErrorLogger.logException(throwable);
    }

    /**
     * Row order: an optional city row, the gift offers, the available goods, the by-request or
     * unavailable goods, the promo footer, and a recommendations placeholder.
     */
    private List<GoodsItemWrapper> buildItems() {
        List<GoodsItemWrapper> goodsItems = new ArrayList<>();
        List<GoodsItem> goodsAvailable = new ArrayList<>();
        List<GoodsItem> goodsNotAvailable = new ArrayList<>();

        // The city row appears when there are no entry points or they are inactive.
        if(repository.session.getEntry() == null)
            goodsItems.add(createItem(GoodsItemWrapper.Type.city, repository.session.getCity().getTitle(), null));
        else {
            if (!repository.session.getEntry().getActive())
                goodsItems.add(createItem(GoodsItemWrapper.Type.city, repository.session.getCity().getTitle(), null));
        }

       if (!isNullOrEmpty(cartParam.getGifts())) {
            goodsItems.add(createItem(GoodsItemWrapper.Type.header, repository.getContext().getString(R.string.offers_for_cart), null));
            for (Offer offer : cartParam.getGifts()) {
                final GoodsItemWrapper wrapper = createWrapper(GoodsItemWrapper.Type.offer, offer.getName(), offer, null, null, null);
                goodsItems.add(wrapper);

                // Each offer row is followed by the cart goods whose gift discount id equals the
                // offer's discount id. Those goods are also recorded on the offer as selected
                // gifts.
                for (GoodsItem item : cartParam.getGoods()) {
                    if (item.getProduct().getGiftDiscountId().equals(offer.getDiscountId())) {
                        offer.addSelectedGift(item);
                        goodsItems.add(createWrapper(GoodsItemWrapper.Type.offerGood, null, offer, item, null, null));
                    }
                }
            }
        }

        // check if tpz goods
        if(!isNullOrEmpty(cartParam.getGoods())) {
            // Gift lines are left out of both lists. By-request goods go into the not-available
            // list first, so they are listed before goods that are merely unavailable.
            for (GoodsItem item : cartParam.getGoods()) {
                if (!item.isGift()) {
                    if (item.getProduct().isByRequest())
                        goodsNotAvailable.add(item);
                }
            }
        }

        if(!isNullOrEmpty(cartParam.getGoods())) {
            for (GoodsItem item : cartParam.getGoods()) {
                if (!item.isGift()) {
                    // Each non-gift line lands in at most one list. Goods that are by request or
                    // not available never appear among the available ones.
                    if (item.getProduct().getAvailable() && !item.getProduct().isByRequest()) {
                        goodsAvailable.add(item);
                    } else if (!item.getProduct().getAvailable() && !item.getProduct().isByRequest()) {
                        goodsNotAvailable.add(item);
                    }
                }
            }
        }

        // Both branches build the same rows. Only the header string over the not-available group
        // differs, depending on whether entry points are active.
        if(repository.session.getEntry() != null && repository.session.getEntry().getActive()){
            if (!isNullOrEmpty(goodsAvailable)) {
                goodsItems.add(createItem(GoodsItemWrapper.Type.header, repository.getContext().getString(R.string.your_cart), null));
                for (GoodsItem item : goodsAvailable) {
                    goodsItems.add(createItem(GoodsItemWrapper.Type.good, null, item));
                }
            }
            if (!isNullOrEmpty(goodsNotAvailable)) {
                goodsItems.add(createItem(GoodsItemWrapper.Type.header, repository.getContext().getString(R.string.dns_header), null));
                for (GoodsItem item : goodsNotAvailable) {
                    goodsItems.add(createItem(GoodsItemWrapper.Type.goodByRequest, null, item));
                }
            }
        } else {
            if (!isNullOrEmpty(goodsAvailable)) {
                goodsItems.add(createItem(GoodsItemWrapper.Type.header, repository.getContext().getString(R.string.your_cart), null));
                for (GoodsItem item : goodsAvailable) {
                    goodsItems.add(createItem(GoodsItemWrapper.Type.good, null, item));
                }
            }
            if (!isNullOrEmpty(goodsNotAvailable)) {
                goodsItems.add(createItem(GoodsItemWrapper.Type.header, repository.getContext().getString(R.string.tpz_header), null));
                for (GoodsItem item : goodsNotAvailable) {
                    goodsItems.add(createItem(GoodsItemWrapper.Type.goodByRequest, null, item));
                }
            }
        }

        // The footer carries the current promocode and the cartCalc field, which is why callers
        // store cartCalc before calling applyCart.
        if (isAuthorized())
            goodsItems.add(createWrapper(GoodsItemWrapper.Type.promoFooter, promocode, null, null, cartCalc, null));

        if(!isNullOrEmpty(cartParam.getGoods())) {
            // The row starts with an empty product list and is added only when the cart has goods.
            final GoodsItemWrapper rrGoods = new GoodsItemWrapper();
            rrGoods.type = GoodsItemWrapper.Type.retailRocket;
            rrGoods.rrProducts = new ArrayList<>();
            goodsItems.add(rrGoods);
        }
        return goodsItems;
    }

    /**
     * Shortcut for rows without an offer, totals or recommendation products.
     */
    private GoodsItemWrapper createItem(GoodsItemWrapper.Type type, String title, GoodsItem goodsItem) {
        return createWrapper(type, title, null, goodsItem, null, null);
    }

    private GoodsItemWrapper createWrapper(GoodsItemWrapper.Type type, String title, Offer offer, GoodsItem goodsItem,
                                           CartCalc cartCalc, List<ProductSimple> rrProducts) {
        GoodsItemWrapper wrapper = new GoodsItemWrapper();
        wrapper.type = type;
        wrapper.title = title;
        wrapper.goodsItem = goodsItem;
        wrapper.offer = offer;
        wrapper.cartCalc = cartCalc;
        wrapper.rrProducts = rrProducts;
        return wrapper;
    }

    @Override
    public CartParam getCartParam() {
        return cartParam;
    }

    @Override
    public void setPromocodeApplied(String promocode, boolean isApply) {
        // With a non-empty offer list, the cart is refreshed whether or not the code matched, and
        // a mismatch also shows the coupon error. With no data or an empty list, only the error is
        // shown.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> serverWrapper) {
                if (serverWrapper.data != null && !isNullOrEmpty(serverWrapper.data.personalOffers)) {
                    boolean isApplied = false;
                    for (PersonalOffer personalOffer : serverWrapper.data.personalOffers) {
                        // Compares against the field, so the applied code must be stored before
                        // this request returns.
                        if (personalOffer.getPromocode().equals(CartPresenter2.this.promocode)) {
                            isApplied = true;
                        }
                    }
                    if (!isApplied) {
                        getView().showCouponError();
                    }
                    refresh();
                } else {
                    getView().showCouponError();
                }
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {

            }

            @Override
            public void onError(String error) {

            }
        }, repository.setPromoUse(promocode, isApply), true, true);
    }

    @Override
    public void addItem(GoodsItem item) {
        isPayable =  true;
        subscribeSingle(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> cartResponse) {
                if (cartResponse.data != null && cartResponse.data.cartParam != null
                        && cartResponse.data.cartCalc != null) {
                    cartParam = cartResponse.data.cartParam;
                    cartCalc = cartResponse.data.cartCalc;
                    applyCart(cartResponse.data.cartParam, cartResponse.data.cartCalc);
                }
            }

            @Override
            public void onCompleted(ServerResponse<Cart> cartResponse) {
            }

            @Override
            public void onError(String error) {
            }
        }, repository.updateCartItemQty(item), true, true);
    }

    @SuppressLint("CheckResult")
    private void showEmptyCart() {
        // The empty layout always starts with the EmptyHeader row.
        final List<GoodsItemWrapper> goodsItems = new ArrayList<>();
        final GoodsItemWrapper emptyHeader = new GoodsItemWrapper();
        emptyHeader.type = GoodsItemWrapper.Type.EmptyHeader;
        goodsItems.add(emptyHeader);

        // Cached recommendations are shown at once in a row marked isEmpty. Without a cache, the
        // method subscribes to the recommendation subject and runs again when it emits.
        if (!isNullOrEmpty(recommendationRepository.getRecommendedProducts())) {
            final GoodsItemWrapper emptyRr = new GoodsItemWrapper();
            emptyRr.type = GoodsItemWrapper.Type.retailRocket;
            emptyRr.isEmpty = true;
            emptyRr.rrProducts = recommendationRepository.getRecommendedProducts();
            goodsItems.add(emptyRr);
        } else {
            compositeDisposable.add(recommendationRepository.getRecommendedSubject()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(products -> CartPresenter2.this.onRetailRocketLoaded(products),
                            err -> ErrorLogger.logException(err)));

        }
        // The rows are pushed only while a view is attached.
        if (getView() != null) {
            getView().showGoodsList(goodsItems);
        }
    }

    /**
     * The emitted list is not used. Rebuilding the layout shows the recommendation row if
     * getRecommendedProducts now returns items.
     */
    private void onRetailRocketLoaded(List products) throws Exception {
        if (getView() != null) {
            showEmptyCart();
        }
    }
}
