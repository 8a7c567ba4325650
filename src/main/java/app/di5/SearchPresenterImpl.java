/*
 * Loads search data for a SearchResultsView and decides which state the view shows. Typing and
 * resume rebuild a suggestions list from recommended products, a fixed entry and server queries. A
 * submitted query or barcode fetches goods, reduces each product's packing variants to one shown
 * item and shows results. When nothing is found, it falls back to the suggestions list. For
 * logged-in users, recommendations for the submitted query are also loaded into the view.
 */
package app.di5;

import com.zaldanix.lapy.bus.events.BarCodeEvent;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Query;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.SearchWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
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
import app.ui.common.RecommendationRepository;
import app.ui.common.ErrorLogger;

public class SearchPresenterImpl extends BaseGoodsPresenter<SearchResultsView> implements SearchPresenter {
    /**
     * Goods from the latest search or barcode response, before variant picking.
     */
    private List<ProductSimple> lastProducts;
    private final ApiRepository apiService;

    @Inject
    public SearchPresenterImpl(ApiRepository apiService, Bus bus, FirebaseAnalytics firebaseAnalytics,
                               AnalyticsManager analyticsHelper, RecommendationRepository recommendationRepository) {
        super(apiService, firebaseAnalytics, analyticsHelper, recommendationRepository);
        this.apiService = apiService;
        // Stored in the inherited bus field; once registered, barcodeGet receives BarCodeEvent
        // through it.
        this.bus = bus;
    }

    /**
     * Drops the list when no view is attached.
     */
    private void showRecommended(List<ProductSimple> productSimpleList) throws Exception {
        if (getView() != null)
            getView().showRecommendations(productSimpleList);
    }

    /**
     * Shows the local suggestion state at once. For null text or text of up to two characters, it
     * also requests queries and rebuilds the list from them; longer text gets only the immediate
     * rebuild.
     */
    private void loadQueries(String text) {
        showResults(null);
        if (text == null || text.length() <= 2)
            subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                    if (response.data != null)
                        showResults(response.data.queries);
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapper> response) {

                }
            }, apiService.searchStores(text), true, true);
    }

    /**
     * Runs only for a logged-in user. Recommendations for the text load on an io thread and are
     * delivered on the main thread. The subscription joins compositeDisposable, and errors go to
     * the logger.
     */
    private void loadSearchHistory(String text) {
        if (apiService.session.getUser() == null)
            return;
        compositeDisposable.add(recommendationRepository.searchRecommendations(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRecommended, ErrorLogger::logException));
    }

    /**
     * Keeps products without variants as they are. Otherwise it shows the first available variant,
     * or the first variant if none is available, and attaches the full variant list to it.
     * Example: variants A unavailable, B available, C available gives B, since later matches are
     * ignored once variant is set. Null or empty input gives an empty list.
     */
    private List<ProductSimple> pickAvailableVariants(List<ProductSimple> goods) {
        List<ProductSimple> newGoods = new ArrayList<>();
        if (!ShopUiUtils.isNullOrEmpty(goods)) {
            for (ProductSimple item : goods) {
                if (ShopUiUtils.isNullOrEmpty(item.getPackingVariants()))
                    newGoods.add(item);
                else {
                    ProductSimple variant = null;
                    for (ProductSimple variant2 : item.getPackingVariants()) {
                        if (variant2.getAvailable() && variant == null)
                            variant = variant2;
                    }
                    if (variant == null)
                        variant = item.getPackingVariants().get(0);
                    variant.setPackingVariants(item.getPackingVariants());
                    newGoods.add(variant);
                }
            }
        }
        return newGoods;
    }

    /**
     * Rows are an optional viewType 2 block, added only with recommendations and a logged-in user,
     * then one fixed viewType 3 row, then one viewType 1 row per query. Size above 1 means more
     * than the fixed row. Example: null data and no recommendations gives size 1, so the view
     * hides results.
     */
    private void showResults(List<Query> data) {
        List<ProductSimple> recommended = recommendationRepository.getRecommendedProducts();
        List<SearchWrapper> dataItems = new ArrayList<>();
        if (!ShopUiUtils.isNullOrEmpty(recommended) && apiService.session.getUser() != null) {
            SearchWrapper wrapper = new SearchWrapper();
            wrapper.viewType = 2;
            wrapper.simpleList = recommended;
            dataItems.add(wrapper);
        }
        SearchWrapper wrapper = new SearchWrapper();
        wrapper.viewType = 3;
        dataItems.add(wrapper);
        if (!ShopUiUtils.isNullOrEmpty(data)) {
            for (Query query : data) {
                wrapper = new SearchWrapper();
                wrapper.viewType = 1;
                wrapper.query = query;
                dataItems.add(wrapper);
            }
        }
        if (dataItems.size() > 1) {
            getView().showSuggestions(dataItems);
        } else
            getView().hideResults();
    }

    /**
     * One hit skips the list and opens the product card. Several hits go through
     * pickAvailableVariants, and none shows the suggestions list. The barcode is passed as the
     * query so the results screen_view records it.
     */
    @Override
    public void searchBarcode(String barcode) {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                lastProducts = response.data.goods;
                if (!ShopUiUtils.isNullOrEmpty(lastProducts)) {
                    if (lastProducts.size() == 1)
                        getView().showProductCard(lastProducts.get(0));
                    else
                        getView().showSearchResults(pickAvailableVariants(response.data.goods), barcode);
                } else
                    showResults(null);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, apiService.searchSuggestions(barcode), true, true);

    }

    /**
     * The view gets a progress indicator only for text longer than two characters; query must be
     * non-null since its length is read.
     */
    @Override
    public void onQueryInput(String query) {
        loadQueries(query);
        if (query.length() > 2)
            getView().showProgress();
    }

    /**
     * Shows the local state first, then fetches by the query id and rebuilds suggestions from the
     * returned queries.
     */
    @Override
    public void selectQuery(Query query) {
        showResults(null);
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null)
                    showResults(response.data.queries);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, apiService.searchProducts(query.getId()), true, true);
    }

    /**
     * Bus entry point: a BarCodeEvent runs the same lookup as a scanned result.
     */
    @Subscribe
    public void barcodeGet(BarCodeEvent event) {
        searchBarcode(event.barcode);
    }

    /**
     * loadQueries(null) already calls showResults(null) and requests queries; the second
     * showResults(null) draws the local list again.
     */
    @Override
    public void resume() {
        super.resume();
        loadQueries(null);
        showResults(null);
    }

    /**
     * Order: analytics and the recommendation search event first, then recommendations for
     * logged-in users, then the goods request. Results carry the query so the view can log it.
     */
    @Override
    public void search(String query) {
        analyticsHelper.logFacebookSearch(query);
        recommendationRepository.sendSearchEvent(query);
        loadSearchHistory(query);
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                lastProducts = response.data.goods;
                if (!ShopUiUtils.isNullOrEmpty(lastProducts))
                    getView().showSearchResults(pickAvailableVariants(lastProducts), query);
                else
                    showResults(null);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, apiService.searchSuggestions(query), true, true);
    }
}
