/*
 * Loads the stores near the user that carry a product in the selected city and hands them to the
 * view, grouped for the list. The city lives in the session's city filter. The constructor clears
 * that filter, resume falls back to the session city when the filter is empty, and setCity
 * overwrites it. Every resume shows the city, then requests getProductsNearby with the product id,
 * the city id and the current coordinates.
 */
package app.di.network2;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheck;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

public class ShopListPresenterImpl extends BasePresenter<ShopListView> implements ShopListPresenter {
    private final PreferenceStorage cityPreferences;
    private final LocationTracker locationProvider;
    private City city;
    private ProductSimple product;

    @Inject
    public ShopListPresenterImpl(ApiRepository repository, LocationTracker locationProvider) {

        cityPreferences = repository.session;
        this.locationProvider = locationProvider;
        this.repository = repository;
        // Clearing the filter here makes the first resume start from the session city instead of
        // any filter already stored.
        cityPreferences.saveCityFilter(null);
    }

    /**
     * Needs a product, a city and a location: product.getId(), city.getId() and getLatLng() are
     * all dereferenced while the request is built.
     */
    private void loadStores() {
        getView().showCity(city);

        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Nothing reaches the view when data or shops is missing, and errors are ignored,
                // so the list keeps what it showed before.
                if (response.data !=null && response.data.shops != null)
                    getView().showStores(response.data.shops, buildStoreChecks(response.data.shops), locationProvider.getLatLng());
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.getProductsNearby(product.getId(), city.getId(), locationProvider.getLatLng().latitude, locationProvider.getLatLng().longitude), true, true);
    }

    private StoreCheck toStoreCheck(Store store) {
        StoreCheck check = new StoreCheck();
        check.store = store;
        // Type 2 marks a by-request store and 1 an in-stock one; the header built in
        // buildStoreChecks uses 0.
        check.type = store.getByRequest() ? 2 : 1;
        return check;
    }

    /**
     * Puts in-stock stores first. Then, only if some store is by request, it adds a store-less
     * header followed by those stores. Order inside each group is kept. For shops [A by request,
     * B, C by request] the result is [B/1, header/0, A/2, C/2]. An empty list gives an empty
     * result.
     */
    private List<StoreCheck> buildStoreChecks(List<Store> shops) {
        List<StoreCheck> checks = new ArrayList<>();

        List<Store> inStock = new ArrayList<>();
        List<Store> byRequest = new ArrayList<>();
        for (Store store : shops) {
            if (store.getByRequest()) {
                byRequest.add(store);
            }
            else {
                inStock.add(store);
            }
        }

        if (!ShopUiUtils.isNullOrEmpty(inStock)) {
            for (Store store : inStock) {
                checks.add(toStoreCheck(store));
            }
        }

        if (!ShopUiUtils.isNullOrEmpty(byRequest)) {
            StoreCheck header = new StoreCheck();
            header.type = 0;
            checks.add(header);
            for (Store store : byRequest) {
                checks.add(toStoreCheck(store));
            }
        }

        return checks;
    }

    @Override
    public void setProduct(ProductSimple product){
        this.product = product;
    }

    @Override
    public City getCity() {
        return cityPreferences.getCityFilter();
    }

    @Override
    public void setCity(City city) {
        cityPreferences.saveCityFilter(city);
        this.city = city;
    }

    @Override
    public void resume() {
        super.resume();

        // An empty filter is first seeded from the session city, so the read below picks up either
        // the seeded filter or the one already stored.
        if (cityPreferences.getCityFilter() == null) {
            city = cityPreferences.getCity();
            cityPreferences.saveCityFilter(city);
        }

        city = cityPreferences.getCityFilter();
        loadStores();
    }
}
