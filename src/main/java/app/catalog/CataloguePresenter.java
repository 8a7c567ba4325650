/*
 * Drives a catalogue screen for one category: it keeps a cached product list, page counters, the
 * sort order and an injected filter state, and pushes results to the attached CatalogView.
 * attachView is the main entry point. It loads popular products for the category as promotions and
 * resets the cache and paging when the filter state reports a change. It then either requests a
 * catalogue page or shows the cached products reduced to one variant each, chosen by a remote
 * config value. Changing the sort resets paging and requests again, while confirmExit chains order
 * history, entry points and the category tree before telling the view the exit is complete.
 */
package app.catalog;

import android.os.Bundle;

import app.catalog.filters.FilterState;
import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.ErrorLogger;
import app.ui.common.RecommendationRepository;

import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CataloguePresenter extends BaseGoodsPresenter<CatalogView> implements CatalogPresenter2 {

    /**
     * Injected filter state: its filters are cleared in the constructor, its change flag is
     * checked in attachView to reset paging, and its selection and query parameters feed the title
     * style and each catalogue request.
     */
    private final FilterState settings;
    private final ApiClientRx2.ApiRepository api;
    /**
     * Cached catalogue products; when non-empty, attachView shows them instead of requesting a
     * page. Cleared whenever the sort or the filters change.
     */
    private final List<ProductSimple> products = new ArrayList<>();
    private Long categoryId;

    /**
     * Page to request next; openFilters skips the request when it equals loadedPage, and both are
     * reset together to 1 and 0 so the next request goes through.
     */
    private int currentPage = 1;
    private int loadedPage = 0;

    /**
     * Sort mode sent with each catalogue request and shown in the sort title; selectSort logs 0, 1
     * and 2 as popular, cheapest and most expensive first.
     */
    private int sortOrder = 0;

    @Inject
    public CataloguePresenter(ApiRepository response, FirebaseAnalytics mFirebaseAnalytics, AnalyticsManager uetAnalytics,
                              Bus bus, RecommendationRepository recommendationRepository,
                              ApiClientRx2.ApiRepository api, FilterState settings) {
        super(response, mFirebaseAnalytics, uetAnalytics, recommendationRepository);
        // bus is not declared here, so it belongs to the base presenter; it is assigned after the
        // super call.
        this.bus = bus;
        this.api = api;
        this.settings = settings;
        // Starts every presenter instance with no filters in the injected filter state.
        settings.setFilters(null);
    }

    /**
     * Middle step of the exit chain started by confirmExit: loads entry points and, only when the
     * response and its data are non-null, moves on to refreshAfterUpdate. Errors end the chain
     * without any callback to the view.
     */
    private void syncWithServer() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response != null && response.data != null) {
                    refreshAfterUpdate();
                }
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }
        }, repository.loadEntryPoints(), true, true);
    }

    /**
     * Takes the Disposable so it can be passed to doOnSubscribe as a Consumer, and declares
     * Exception to match that interface; the attachment check keeps the call from reaching a
     * detached view.
     */
    private void showLoading(Disposable d) throws Exception {
        if (isViewAttached()) {
            getView().showProgress();
        }
    }

    /**
     * Used as the doAfterTerminate Action, which runs after success or error; the request can end
     * after the view is detached, hence the check.
     */
    private void hideLoading() throws Exception {
        if (isViewAttached()) {
            getView().hideProgress();
        }
    }

    /**
     * Hands the popular-products list from loadProductsForCategory to the view's promotions
     * display, not to the catalogue list.
     */
    private void showProducts(List response) throws Exception {
        if (isViewAttached()) {
            getView().showPromotions(response);//todo вроде как не продукты, а промоакции
        }
    }

    private static void onResponse(ServerResponse response) throws Exception {

    }

    /**
     * Last step of the exit chain: loads the category tree and, when the response and its data are
     * non-null, calls onExitComplete on the view.
     */
    private void refreshAfterUpdate() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> response) {
                if (response != null && response.data != null) {
                    getView().onExitComplete();
                }
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> response) {
            }
        }, repository.getCategoriesTree(), true, true);
    }

    /**
     * Loads popular products for the current category and shows them as promotions, doing nothing
     * when the session has no user. The request runs on the io scheduler, its result arrives on
     * the main thread, errors go to ErrorLogger, and the subscription joins compositeDisposable
     * with the presenter's other requests.
     */
    private void loadProductsForCategory() {
        if (repository.session.getUser() == null) {
            return;
        }
        final List<String> catIds = new ArrayList<>();
        // A null categoryId becomes the string "null" here, since String.valueOf(Object) renders
        // null that way.
        catIds.add(String.valueOf(categoryId));

        compositeDisposable.add(recommendationRepository.loadPopularProductsByCategory(catIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    showProducts(list);
                }, ErrorLogger::logException));
    }

    // The remote config decides which variant represents each product
    private List<ProductSimple> selectVariantsByConfig(List<ProductSimple> result) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // "middle_weight" picks the variant nearest the middle, "highest_weight" the last
        // available one, and any other value falls back to the first available variant.
        String configSelection = remoteConfig.getString("weight_default");
        switch (configSelection) {
        case "middle_weight":
            result = pickMiddleAvailableVariant(result);
            break;
        case "highest_weight":
            result = pickLastAvailableVariant(result);
            break;
        default:
            result = pickFirstAvailableVariant(result);
            break;
        }
        return result;
    }

    /**
     * Replaces each product by one of its variants: colour variants when present, otherwise
     * packing variants, otherwise the product itself. The first available variant wins, else the
     * first variant, and the whole variant list is attached to the chosen one. A null or empty
     * input gives an empty list. Example: colour variants [A unavailable, B available, C
     * available] yield B.
     */
    private List<ProductSimple> pickFirstAvailableVariant(List<ProductSimple> products) {
        List<ProductSimple> ready = new ArrayList<>();
        if (!ShopUiUtils.isNullOrEmpty(products))
            for (ProductSimple product : products) {

                if (!ShopUiUtils.isNullOrEmpty(product.getColourVariants())) {

                    ProductSimple p = null;
                    for (ProductSimple v : product.getColourVariants()) {
                        // The p == null test keeps the first match; the loop still visits the
                        // remaining variants.
                        if (v.getAvailable() && p == null) {
                            p = v;
                        }
                    }

                    // Takes the first available colour variant, or the first one if none is
                    // available.
                    if (p == null) {
                        p = product.getColourVariants().get(0);
                    }
                    // Sets the list on the variant object itself, so the returned item is the
                    // variant, not the parent product.
                    p.setColourVariants(product.getColourVariants());

                    ready.add(p);

                } else if (!ShopUiUtils.isNullOrEmpty(product.getPackingVariants())) {

                    ProductSimple selected = null;
                    for (ProductSimple p : product.getPackingVariants()) {
                        if (p.getAvailable() && selected == null) {
                            selected = p;
                        }
                    }

                    if (selected == null) {
                        selected = product.getPackingVariants().get(0);
                    }

                    selected.setPackingVariants(product.getPackingVariants());
                    ready.add(selected);

                } else {
                    ready.add(product);
                }
            }
        return ready;
    }

    /**
     * Same shape as pickFirstAvailableVariant, but starts at the middle variant and searches
     * outward; the input list is iterated without a null check, so it must be non-null.
     */
    private List<ProductSimple> pickMiddleAvailableVariant(List<ProductSimple> products) {
        List<ProductSimple> ready = new ArrayList<>();
        for (ProductSimple product : products) {

            if (!ShopUiUtils.isNullOrEmpty(product.getColourVariants())) {

                // Math.round rounds half up, so mid - 1 is the middle index: size 1 gives 0, size
                // 4 gives round(2.0) - 1 = 1, size 5 gives round(2.5) - 1 = 2.
                int mid = Math.round(product.getColourVariants().size() / 2f);

                ProductSimple p = product.getColourVariants().get(mid - 1);
                ProductSimple selected = p.getAvailable() ? product.getColourVariants().get(mid - 1) : null;

                // If the middle is unavailable, the lower half is scanned downward from its top,
                // then the upper half upward, then the first variant is taken. For size 5 with
                // only index 4 available: index 2 fails, lower half 1, 0 fails, upper half 2, 3, 4
                // yields 4.
                if (selected == null) {
                    // The sublist is copied before reversing because subList is a view, and
                    // reversing it in place would reorder the product's own variant list.
                    List<ProductSimple> range = new ArrayList<>(product.getColourVariants().subList(0, product.getColourVariants().size() / 2));
                    Collections.reverse(range);

                    for (ProductSimple product1 : range) {
                        if (product1.getAvailable() && selected == null) {
                            selected = product1;
                        }
                    }
                }

                if (selected == null) {
                    // No copy is needed since this range is only read; it starts at size / 2, so
                    // for odd sizes it rechecks the middle index.
                    List<ProductSimple> range = product.getColourVariants().subList(product.getColourVariants().size()/2, product.getColourVariants().size());

                    for (ProductSimple product1 : range) {
                        if (product1.getAvailable() && selected == null) {
                            selected = product1;
                        }
                    }
                }

                if (selected == null)
                    selected = product.getColourVariants().get(0);

                selected.setColourVariants(product.getColourVariants());
                ready.add(selected);

            } else if (!ShopUiUtils.isNullOrEmpty(product.getPackingVariants())) {

                // Packing variants use the same middle-out search as the colour variants above.
                int mid = Math.round(product.getPackingVariants().size() / 2f);

                ProductSimple p = product.getPackingVariants().get(mid - 1);
                ProductSimple selected = p.getAvailable() ? product.getPackingVariants().get(mid - 1) : null;

                if (selected == null) {
                    List<ProductSimple> range = new ArrayList<>(product.getPackingVariants().subList(0, product.getPackingVariants().size() / 2));
                    Collections.reverse(range);

                    for (ProductSimple product1 : range) {
                        if (product1.getAvailable() && selected == null) {
                            selected = product1;
                        }
                    }
                }

                if (selected == null) {
                    List<ProductSimple> range = product.getPackingVariants().subList(product.getPackingVariants().size()/2, product.getPackingVariants().size());

                    for (ProductSimple product1 : range) {
                        if (product1.getAvailable() && selected == null) {
                            selected = product1;
                        }
                    }
                }

                if (selected == null)
                    selected = product.getPackingVariants().get(0);

                selected.setPackingVariants(product.getPackingVariants());
                ready.add(selected);
            } else {
                ready.add(product);
            }
        }
        return ready;
    }

    /**
     * Picks the last available variant by reversing the product's variant list in place, taking
     * the first available entry, then reversing back. When none is available the fallback is the
     * last variant, not the first as in the other pickers. Example: [A available, B available, C
     * unavailable] reverses to [C, B, A] and yields B.
     */
    private List<ProductSimple> pickLastAvailableVariant(List<ProductSimple> products) {
        List<ProductSimple> ready = new ArrayList<>();
        for (ProductSimple product : products) {

            if (!ShopUiUtils.isNullOrEmpty(product.getColourVariants())) {

                Collections.reverse(product.getColourVariants());

                ProductSimple selected = null;
                for (ProductSimple product1 : product.getColourVariants()) {
                    if (product1.getAvailable() && selected == null) {
                        selected = product1;
                    }
                }
                if (selected == null) {
                    selected = product.getColourVariants().get(0);
                }

                // Restores the original order before the list is attached, since the reversal
                // above changed the product's own list.
                Collections.reverse(product.getColourVariants());
                selected.setColourVariants(product.getColourVariants());
                ready.add(selected);

            } else if (!ShopUiUtils.isNullOrEmpty(product.getPackingVariants())) {

                Collections.reverse(product.getPackingVariants());

                ProductSimple selected = null;
                for (ProductSimple product1 : product.getPackingVariants()) {
                    if (product1.getAvailable() && selected == null) {
                        selected = product1;
                    }
                }
                if (selected == null) {
                    selected = product.getPackingVariants().get(0);
                }
                Collections.reverse(product.getPackingVariants());

                selected.setPackingVariants(product.getPackingVariants());
                ready.add(selected);
            } else {
                ready.add(product);
            }
        }
        return ready;
    }

    /**
     * Logs the filter event and asks the view to switch to the current category; no request is
     * made here.
     */
    @Override
    public void reloadCatalog() {
        analyticsHelper.logEvent("Catalogue_Filter_Go");
        getView().onCategoryChanged(categoryId);
    }

    /**
     * When the session's entry is active, requests order history and, only if the response reports
     * success, continues through syncWithServer and refreshAfterUpdate to onExitComplete. A failed
     * or empty step ends the chain without notifying the view. An inactive entry completes the
     * exit at once.
     */
    @Override
    public void confirmExit() {
        if (repository.session.getEntry().getActive()) {
            subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapp> response) {
                    if (response != null && response.data != null && response.data.success) {
                        syncWithServer();
                    }
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapp> response) {
                }
            }, repository.getOrderHistory(), true, true);
        } else {
            getView().onExitComplete();
        }
    }

    /**
     * Only stores the id; data for it is requested on the next attachView or openFilters.
     */
    @Override
    public void loadCategory(Long id) {
        this.categoryId = id;
    }

    @Override
    public EntryPoints getEntryPoints() {
        return repository.session.getEntry();
    }

    /**
     * Requests catalogue page currentPage for categoryId, with the current filters as query
     * parameters and the current sortOrder, showing progress while it runs.
     */
    @Override
    public void openFilters() {
        // After a reset the counters are 1 and 0, so this guard lets the request through.
        if(currentPage == loadedPage) return;//Нельзя допускать повторную загрузку

        // doAfterTerminate runs on both success and error, so the progress indicator is hidden
        // either way.
        compositeDisposable.add(api.getCatalog(categoryId, null, settings.buildQueryParams(settings.getFilters()), sortOrder, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(CataloguePresenter::onResponse, ErrorLogger::logException));
    }

    /**
     * super.attachView runs first so getView below returns this view. The filter check comes
     * before the empty-list test so changed filters force a fresh request instead of showing stale
     * products.
     */
    @Override
    public void attachView(final CatalogView view, final Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);

        loadProductsForCategory();

        if (settings.consumeChanged()) {
            products.clear();
            currentPage = 1;
            loadedPage = 0;
        }

        // The title is bold when the filter state reports a selection.
        getView().setTitleBold(settings.hasSelection());

        if(products.isEmpty()) {
            openFilters();
        } else {
            // Cached products are shown after one variant per product is chosen by the remote
            // config value.
            getView().showProducts(selectVariantsByConfig(products));
        }

        getView().showSortTitle(sortOrder);
    }

    @Override
    public void openSortOptions() {
        analyticsHelper.logEvent("Catalogue_SortBy_Go");
        getView().showSortDialog(sortOrder);
    }

    /**
     * Resets the cache and page counters before requesting again, so results for the old sort are
     * dropped. Values other than 0, 1 and 2 log no event but are still stored and sent.
     */
    @Override
    public void selectSort(int sort) {
        products.clear();
        currentPage = 1;
        loadedPage = 0;

        this.sortOrder = sort;

        switch (sort) {
            case 0:
                analyticsHelper.logEvent("Catalogue_SortByPopular1st_Go");
                break;
            case 1:
                analyticsHelper.logEvent("Catalogue_SortByCheapest1st_Go");
                break;
            case 2:
                analyticsHelper.logEvent("Catalogue_SortByExpensive1st_Go");
                break;
        }

        getView().showSortTitle(sort);
        openFilters();
    }
}
