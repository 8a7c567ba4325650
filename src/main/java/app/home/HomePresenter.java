/*
 * Drives the home screen: it loads shops, banners, product lists, brands, orders, info cards and
 * the loyalty card, and pushes each to the CatalogView. Most results are kept in fields that act
 * as a cache. On resume the presenter shows a cached value when there is one and starts a request
 * when there is not. Network calls go through the inherited subscribeToResponse with callbacks;
 * image downloads and brand or recommendation streams use RxJava on the io scheduler, deliver on
 * the main thread, and are kept in compositeDisposable. Two flags, cityChanged and catalogShown,
 * are set by Otto bus events and read during resume or cleared by loadShops.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zaldanix.lapy.bus.events.CityChangedEvent;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.GoodsOfWeek;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.models.kotlin_models.Brand;
import com.zaldanix.lapy.network.ApiClientRx2;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.context.injection.CatalogDatabase;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.data.ApiRepository;

import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;
import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;
import app.ui.common.ErrorLogger;

import app.mvp.BaseGoodsPresenter;

public class HomePresenter extends BaseGoodsPresenter<CatalogView> implements CatalogPresenter {

    private final CatalogDatabase catalog;
    private final LocationTracker locationStore;
    private final Context context;
    private final PreferenceStorage preferences;
    /**
     * The fields from here down to promoBitmap stay null until their first successful load. After
     * that, resume shows them again without a new request.
     */
    private GoodsOfWeek goodsOfWeek;
    private Banner banner;
    private List<Order> orders;
    private List<Store> shops;
    private List<FullInfo> fullInfoList;
    private List<Brand> brands;
    private ApiClientRx2.ApiRepository apiClient;
    /**
     * Unlike the other two bitmaps, this one is assigned on the io thread inside loadEntryBitmap,
     * before the result is emitted.
     */
    private Bitmap entryPointBitmap;
    private Bitmap bannerBitmap;
    private Bitmap promoBitmap;

    /**
     * preferences is the same object as repository.session, so reads through either name see the
     * same session state.
     */
    @Inject
    public HomePresenter(Context context, LocationTracker locationStore, CatalogDatabase catalog, Bus bus, ApiRepository repository, FirebaseAnalytics firebaseAnalytics, AnalyticsManager analyticsManager, RecommendationRepository recommendationRepository, ApiClientRx2.ApiRepository apiClient) {
        super(repository, firebaseAnalytics, analyticsManager, recommendationRepository);
        // The @Subscribe handlers below only get events once this object has been registered with
        // this bus.
        this.bus = bus;
        this.catalog = catalog;
        this.locationStore = locationStore;
        this.context = context;
        this.preferences = repository.session;
        this.apiClient = apiClient;
    }

    /**
     * With no known location, coordinates default to 0.0, 0.0. The city id is null when the
     * session has no city.
     */
    private void loadShops() {
        Double latitude = ((double) 0);
        Double longitude = ((double) 0);
        if (locationStore.getLatLng() != null) {
            latitude = locationStore.getLatLng().latitude;
            longitude = locationStore.getLatLng().longitude;
        }

        ResponseCallback<ServerResponse<ResponseWrapper>> shopsCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // A null or empty result keeps the previous list, so the view gets the old shops
                // again, or null if there never were any.
                if (response != null && response.data != null && !ShopUiUtils.isNullOrEmpty((response.data).shops)) {
                    shops = response.data.shops;
                }

                getView().showStores(shops);
                // cityChanged is cleared only here, on success. After an error it stays true, and
                // the next resume requests shops again.
                cityChanged = false;
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        };

        subscribeToResponse(shopsCallback,
                repository.searchBySolveRia(repository.session.getCity() == null ? null : repository.session.getCity().getId(),
                        null,
                        latitude,
                        longitude),
                false,
                false);
    }

    /**
     * Scales the bitmap's height to the full screen width while keeping its aspect ratio, and
     * gives 0 for a null bitmap. For example, a 1000x500 bitmap on a 1080-pixel screen gives k =
     * 0.5 and a height of 540. A 700x333 bitmap gives 1080 × 0.4757, which is about 513.8, and the
     * int cast truncates it to 513.
     */
    private int computeBitmapHeight(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        
        float k = ((float) bitmap.getHeight()) / bitmap.getWidth();
        return (int) (screenWidth * k);
    }

    @SuppressLint("CheckResult")
    private void loadHomeLists() {

        // Without a logged-in user, neither list is shown or subscribed.
        if (repository.session.getUser() == null) return;

        // If the repository already has items, they are shown at once. Otherwise the code waits
        // for the subject, and the callback reads the repository again.
        if (!ShopUiUtils.isNullOrEmpty(recommendationRepository.getRecommendedProducts())) {
            getView().showProducts(recommendationRepository.getRecommendedProducts());
        } else {
            compositeDisposable.add(recommendationRepository.getRecommendedSubject().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFirstListLoaded, ErrorLogger::logException));
        }

        if (!ShopUiUtils.isNullOrEmpty(recommendationRepository.getPopularProducts())) {
            getView().showSimpleProducts(recommendationRepository.getPopularProducts());
        } else {
            compositeDisposable.add(recommendationRepository.getPopularSubject().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSecondListLoaded, ErrorLogger::logException));
        }

    }

    /**
     * Runs after a successful address-options call in onCategoryOpened. It fetches user info and,
     * when that returns data, moves on to refreshView.
     */
    private void reloadAfterUpdate() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response == null || response.data == null) {
                    return;
                }
                refreshView();

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.getUserInfo(), true, true);
    }

    /**
     * The emitted list is ignored; the repository getter is the source of truth. The view check
     * guards against an emission that arrives after the view has detached.
     */
    private void onFirstListLoaded(List list) throws Exception {
        if (getView() == null) return;
        if (!ShopUiUtils.isNullOrEmpty(recommendationRepository.getRecommendedProducts())) {
            getView().showProducts(recommendationRepository.getRecommendedProducts());
        }
    }

    private void onSecondListLoaded(List list) throws Exception {
        if (getView() == null) return;
        if (!ShopUiUtils.isNullOrEmpty(recommendationRepository.getPopularProducts())) {
            getView().showSimpleProducts(recommendationRepository.getPopularProducts());
        }
    }

    private void onBrandsLoaded(ServerResponse response) throws Exception {
        // isViewAttached is checked first, so nothing is cast or cached while detached. The brands
        // list is cached so that resume can show it without calling the API again.
        if (!isViewAttached() ||  response.data == null || ((ApiClientRx2.BrandsResponse) response.data).getBrands() == null) return;

        brands = ((ApiClientRx2.BrandsResponse) response.data).getBrands();
        getView().showBrands(((ApiClientRx2.BrandsResponse) response.data).getBrands());
    }

    /**
     * Runs on the io scheduler. The stream is closed by try-with-resources before emitting. A bad
     * URL or an I/O failure goes to tryOnError, which RxJava drops without rethrowing once the
     * subscriber is disposed. decodeStream returns null for data it cannot decode, and an RxJava 2
     * Single emitter turns a null success into a NullPointerException error, so that case ends in
     * ErrorLogger.
     */
    private static void loadEntryPointBitmap(EntryPoints entryPoints, SingleEmitter<Bitmap> bitmapSingleEmitter) throws Exception {
        try {
            URL url = new URL(entryPoints.getPicture());
            Bitmap bitmap;
            try (InputStream stream = FirebasePerfUrlConnection.openStream(url)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }

            bitmapSingleEmitter.onSuccess(bitmap);

        } catch (Exception e) {
            bitmapSingleEmitter.tryOnError(e);
        }
    }

    private void onBannerBitmapLoaded(Banner banner, Bitmap bitmap) throws Exception {
        // The bitmap is cached even when the view is detached, so the next showBanner reuses it
        // instead of downloading again.
        bannerBitmap = bitmap;

        if (isViewAttached()) {
            getView().showBannerImage(bannerBitmap, computeBitmapHeight(bannerBitmap), banner);
        }
    }

    private static void loadPromoBitmap(EntryPoints entryPoints, SingleEmitter<Bitmap> bitmapSingleEmitter) throws Exception {
        try {
            URL url = new URL(entryPoints.getPicture());
            Bitmap bitmap;
            try (InputStream stream = FirebasePerfUrlConnection.openStream(url)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }

            bitmapSingleEmitter.onSuccess(bitmap);

        } catch (Exception e) {
            bitmapSingleEmitter.tryOnError(e);
        }
    }

    private void onPromoBitmapLoaded(Banner banner, Bitmap bitmap) throws Exception {
        promoBitmap = bitmap;

        if (isViewAttached()) {
            getView().showBannerPreview(promoBitmap, computeBitmapHeight(promoBitmap), banner);
        }
    }

    /**
     * Same download as loadEntryPointBitmap, but the bitmap is also cached in entryPointBitmap
     * before being emitted.
     */
    private void loadEntryBitmap(EntryPoints entryPoints, SingleEmitter<Bitmap> bitmapSingleEmitter) throws Exception {
        try {
            URL url = new URL(entryPoints.getPicture());
            Bitmap bitmap;
            try (InputStream stream = FirebasePerfUrlConnection.openStream(url)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }
            entryPointBitmap = bitmap;

            bitmapSingleEmitter.onSuccess(bitmap);

        } catch (Exception e) {
            bitmapSingleEmitter.tryOnError(e);
        }
    }

    /**
     * Does not store the bitmap, because loadEntryBitmap already did.
     */
    private void onEntryBitmapLoaded(EntryPoints entryPoints, Bitmap bitmap) throws Exception {
        if (isViewAttached()) {
            getView().showEntryPoint(bitmap, computeBitmapHeight(bitmap), entryPoints);
        }
    }

    /**
     * Needs a city in the session; without one no request is made.
     */
    private void loadInfoList() {

        City city = repository.session.getCity();
        if (city == null) {
            return;
        }

        ResponseCallback<ServerResponse<ResponseWrapp>> callback = new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> response) {
                if (response.data != null && response.data.infoList != null) {
                    // An empty list is still stored but not shown. Because resume checks for
                    // emptiness, it will request the list again next time.
                    fullInfoList = response.data.infoList;
                    if (!ShopUiUtils.isNullOrEmpty(fullInfoList)) {
                        getView().showFullInfo(fullInfoList);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> response) {

            }
        };
        subscribeToResponse(callback, repository.getInfoByCity("action", city, null), false, true);

    }

    private void loadOrders() {
        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // The session's active-orders flag follows the result: true only when data arrives
                // with a non-empty order list.
                if (response.data != null) {
                    orders = response.data.orders;
                    getView().showOrders(orders);
                    repository.session.setHasActiveOrders(!ShopUiUtils.isNullOrEmpty(orders));
                } else {
                    getView().showOrders(null);
                    repository.session.setHasActiveOrders(false);
                }
            }

            @Override
            public void onError(String error) {
                getView().showOrders(null);
                repository.session.setHasActiveOrders(false);
            }

            // Completion resets the same way as an error: the view gets null and the flag is
            // cleared.
            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
                getView().showOrders(null);
                repository.session.setHasActiveOrders(false);
            }
        };

        subscribeToResponse(callback, repository.getActiveOrders(), false, false);
    }

    /**
     * Being logged in means only that the session holds a user.
     */
    public boolean isLoggedIn() {
        return repository.session.getUser() != null;
    }

    /**
     * Sets a one-shot flag. The next resume consumes it and calls showEmptyList once.
     */
    @Subscribe
    public void catalogShow(ShowCatalogEvent event) {
        catalogShown = true;
    }

    @Override
    public String getCityTitle() {
        // Gives an empty string, not null, when no city is chosen.
        return repository.session.getCity() != null ? repository.session.getCity().getTitle() : "";
    }

    @Override
    public String getSubtitle() {
        // Reads the remote config value for this key; Firebase gives an empty string if the key is
        // unknown.
        return FirebaseRemoteConfig.getInstance().getString("promo_main_page");
    }

    boolean catalogShown = false;

    /**
     * Three outcomes. With no user, the loading state is shown. With a user and a card, the card
     * is shown. With a user but no card, the content is hidden.
     */
    @Override
    public void onRetry() {
        User user = repository.session.getUser();
        if (user == null) {
            getView().showLoading();

        } else if (user.getCard() != null) {

            // Users with a valid e-mail get their card number prefixed with "e"
            if (!TextUtils.isEmpty(user.getEmail()) && android.util.Patterns.EMAIL_ADDRESS.matcher(user.getEmail()).matches()) {
                user.getCard().setNumber("e" + user.getCard().getNumber());
            }

            // The last argument selects the card mode. 1 means an active stamps offer with its
            // income. 2 means stamp chances with their update time. 0 means a plain card. An
            // active offer wins over active chances, and mode 2 also needs a non-null update time.
            if (user.getStamps_offer_active()) {
                getView().showCard(user.getCard(), user.getStamps_income(), null, 1);
            } else if (user.getStamps_chances_active() && user.stamps_chance_updated_at != null) {
                getView().showCard(user.getCard(), user.getStamps_chances(), user.stamps_chance_updated_at, 2);
            } else {
                getView().showCard(user.getCard(), null, null, 0);
            }
        } else {
            getView().hideContent();
        }
    }

    @Override
    public List<Category> getSubcategories(Category category) {
        // Returns the category's own child list as stored, which may be null or empty. Nothing is
        // looked up in the catalog here.
        return category.getChild();
    }

    @Subscribe
    public void cityChanged(CityChangedEvent event) {
        cityChanged = true;
    }

    /**
     * Set by a city change event. loadShops clears it only when the shops request succeeds.
     */
    private boolean cityChanged = false;

    @Override
    public void onStart() {
        loadShops();
        // Banners and root subcategories come from the local catalog, not the network. Id -1 is
        // the root, matching the -1 check in onCategoryClicked.
        getView().showBanners(catalog.getBannersByTag("slider_main"));
        getView().showSubcategories(catalog.getChildCategories(-1l));
        loadHomeLists();
    }

    @Override
    public void resume() {
        // The base class's resume runs before anything is shown.
        super.resume();
        repository.cityCache.setFeaturesShown(true);
        showMainBanner();
        refreshCartCount();

        showCachedFirstList();
        showCachedSecondList();

        if (goodsOfWeek != null) {
            getView().showGoodsOfWeek(goodsOfWeek);
        } else {
            loadGoodsOfWeek();
        }

        // Orders are requested only for a logged-in user. Otherwise the order view is left alone.
        if (repository.session.getUser() != null) {
            loadOrders();
        }

        if (!ShopUiUtils.isNullOrEmpty(fullInfoList)) {
            getView().showFullInfo(fullInfoList);
        } else {
            loadInfoList();
        }

        // If the city changed and the shop list is also empty, both checks call loadShops, so two
        // requests are sent.
        if (cityChanged) {
            loadShops();
        }

        if (ShopUiUtils.isNullOrEmpty(shops)) {
            loadShops();
        } else {
            getView().showStores(shops);
        }

        if (catalogShown) {
            catalogShown = false;
            getView().showEmptyList();
        }

        if (!ShopUiUtils.isNullOrEmpty(brands)) {
            getView().showBrands(brands);
        } else {
            subscribeBrands();
        }

        // The three image banners come last. Each either reuses a cached bitmap or starts its own
        // download.
        showEntryPointBanner();
        showBanner();
        showPromoBanner();
    }

    /**
     * Brands load on the io scheduler and are handled on the main thread. The disposable is
     * tracked in compositeDisposable.
     */
    private void subscribeBrands() {
        Disposable subscribe = apiClient.getPopularBrands().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBrandsLoaded, ErrorLogger::logException);
        compositeDisposable.add(subscribe);
    }

    /**
     * Requests the category tree. Any non-null response leads to the view's showError.
     */
    private void refreshView() {
        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response == null) {
                    return;
                }

                getView().showError();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        };
        subscribeToResponse(callback, repository.getCategoriesTree(), true, true);
    }

    /**
     * Starts a chain. Address options are requested, and only when data.success is true does
     * reloadAfterUpdate fetch user info, which then leads into refreshView.
     */
    @Override
    public void onCategoryOpened() {
        ResponseCallback<ServerResponse<ResponseWrapp>> callback = new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> response) {
                if (response == null || response.data == null || !response.data.success) {
                    return;
                }
                reloadAfterUpdate();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> response) {

            }
        };
        subscribeToResponse(callback, repository.getAddressOptions(null), true, true);
    }

    /**
     * The goods of the week come from the getPaymentOptions request. If the response has data but
     * a null goodsOfWeek, null is cached and shown, and the next resume requests it again.
     */
    private void loadGoodsOfWeek() {
        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null) {
                    goodsOfWeek = response.data.goodsOfWeek;
                    getView().showGoodsOfWeek(goodsOfWeek);
                } else {
                    getView().showGoodsOfWeek(null);
                }
            }

            @Override
            public void onError(String error) {
                getView().showGoodsOfWeek(null);
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
                getView().showGoodsOfWeek(null);
            }
        };

        subscribeToResponse(callback, repository.getPaymentOptions(), false, true);
    }

    private void showBanner() {
        // With no stored banner entry, nothing is shown or downloaded.
        EntryPoints bfEntry = preferences.getBfBanner();
        if (bfEntry == null) {
            return;
        }

        // A new Banner is built from the entry on every call. The entry's target goes into
        // targetAlt.
        final Banner banner = new Banner();
        banner.setPicture(bfEntry.getPicture());
        banner.setTargetAlt(bfEntry.getTarget());
        banner.setType(bfEntry.getType());
        banner.setTitle(bfEntry.getTitle());

        // A cached bitmap is shown directly. With no cached bitmap and an empty picture URL,
        // nothing happens. A download that is still running does not stop a later resume from
        // starting another one.
        if (bannerBitmap != null) {
            getView().showBannerImage(bannerBitmap, computeBitmapHeight(bannerBitmap), banner);
        } else if (!TextUtils.isEmpty(bfEntry.getPicture())) {
            Disposable subscribe = Single.create((SingleOnSubscribe<Bitmap>) emitter ->
                    loadEntryPointBitmap(bfEntry, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> onBannerBitmapLoaded(banner, bitmap), ErrorLogger::logException);
            compositeDisposable.add(subscribe);
        }
    }

    private void showCachedFirstList() {
        if (!ShopUiUtils.isNullOrEmpty(recommendationRepository.getRecommendedProducts())) {
            getView().showProducts(recommendationRepository.getRecommendedProducts());
        }
    }

    private void showCachedSecondList() {
        if (!ShopUiUtils.isNullOrEmpty(recommendationRepository.getPopularProducts())) {
            getView().showSimpleProducts(recommendationRepository.getPopularProducts());
        }
    }

    private void showPromoBanner() {
        // isLoggedIn() is checked first, so getUser() is non-null here. preferences is
        // repository.session, so both calls read the same user.
        if (!isLoggedIn() || !preferences.getUser().getHas_promocodes()) {
            return;
        }

        // Reached only for logged-in users flagged as having promo codes.
        EntryPoints entryPoints = preferences.getCouponsBanner();
        if (entryPoints == null) {
            return;
        }

        final Banner banner = new Banner();
        banner.setPicture(entryPoints.getPicture());
        banner.setTargetAlt(entryPoints.getTarget());
        banner.setType(entryPoints.getType());
        banner.setTitle(entryPoints.getTitle());

        // The same pattern as showBanner, but the result goes to showBannerPreview and is cached
        // in promoBitmap.
        if (promoBitmap != null) {
            getView().showBannerPreview(promoBitmap, computeBitmapHeight(promoBitmap), banner);
        } else if (!TextUtils.isEmpty(entryPoints.getPicture())) {
            Disposable subscribe = Single.create((SingleOnSubscribe<Bitmap>) emitter ->
                    loadPromoBitmap(entryPoints, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> onPromoBitmapLoaded(banner, bitmap), ErrorLogger::logException);
            compositeDisposable.add(subscribe);
        }
    }

    private void showEntryPointBanner() {
        // The entry point comes from the session itself; no Banner is built from it.
        EntryPoints entryPoints = repository.session.getEntry();
        if (entryPoints == null) {
            return;
        }

        if (entryPointBitmap != null) {
            getView().showEntryPoint(entryPointBitmap, computeBitmapHeight(entryPointBitmap), entryPoints);
        } else if (!TextUtils.isEmpty(entryPoints.getPicture())) {
            Disposable subscribe = Single.create((SingleOnSubscribe<Bitmap>) emitter ->
                    loadEntryBitmap(entryPoints, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> onEntryBitmapLoaded(entryPoints, bitmap), ErrorLogger::logException);
            compositeDisposable.add(subscribe);
        }
    }

    public void loadBanner() {
        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response != null && response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.banners)) {
                    // Only the first banner in the response is kept. Because banner is set before
                    // showMainBanner runs, that call shows it instead of loading again.
                    banner = response.data.banners.get(0);
                    showMainBanner();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }
        };
        subscribeToResponse(callback, repository.getAppSettings(), false, true);
    }

    /**
     * The cart request goes through applyPromoCode(null). A response with data only calls
     * showContent.
     */
    private void refreshCartCount() {
        ResponseCallback<ServerResponse<Cart>> callback = new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> response) {
                if (response.data != null) {
                    getView().showContent();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<Cart> response) {

            }
        };

        subscribeToResponse(callback, repository.applyPromoCode(null), false, false);
    }

    /**
     * A banner is shown only if the session has not marked it as viewed. With no banner yet, a
     * load starts and the banner is shown when it finishes.
     */
    private void showMainBanner() {
        if (banner != null) {
            if (!repository.session.isBannerViewed(banner)) {
                getView().showBanner(banner);
            }
        } else {
            loadBanner();
        }
    }

    @Override
    public boolean isGooglePayAvailable() {
        return repository.cityCache.isGooglePayAvailable();
    }

    @Override
    public boolean isCategoryExpanded(Category category) {
        return catalog.hasChildren(category);
    }

    @Override
    public void onCategoryClicked(Category category) {
        // Id -1 stands for the root entry, which opens the full catalog instead of expanding. The
        // Long literal matters because equals on a boxed Long does not match an Integer -1.
        if (category.getId().equals(-1L)) {
            getView().openCatalog();
            return;
        }

        // Children are loaded from the local catalog on first use and stored on the category, so
        // later clicks reuse them.
        if (ShopUiUtils.isNullOrEmpty(category.getChild())) {
            category.setChild(catalog.getChildCategories(category.getId()));
        }
        if (isViewAttached()) {
            getView().showCategories(category.getChild());
        }
    }
}
