/*
 * Loads pickup stores sorted by distance, address or metro, turns them into list rows and pushes
 * them to the attached view. Location comes from the tracker's callback or from setLocation, and
 * each request sends the current latitude and longitude, or zeros if there is none. The city used
 * for the metro flag comes from a session-stored city filter, which the constructor clears and
 * resume fills in. Cached shops are shown on resume and when a LoadShopsEvent arrives on the bus.
 * Grouping puts stores without delayed goods first, then a header, then the stores with delayed
 * goods.
 */
package app.di.storage;

import android.location.Location;
import android.os.Bundle;

import com.zaldanix.lapy.bus.events.LoadShopsEvent;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.SortShops;
import com.zaldanix.lapy.models.StoreCheck;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

public class ShopsByOrderPresenterImpl extends BasePresenter<ShopsByOrderView> implements ShopsByOrderPresenter {

    LocationTracker locationProvider;
    private Location location;
    private final PreferenceStorage cityStorage;
    private City city;
    /**
     * Kept in a field so that the same callback reference is registered with the tracker.
     */
    private final LocationTracker.LocationCallback locationCallback = this::storeLocation;

    @Inject
    public ShopsByOrderPresenterImpl(LocationTracker locationProvider, ApiRepository repository, Bus bus) {
        // Lets the app component inject this presenter's remaining members before the fields below
        // are assigned.
        LapyApplication.Companion.getInstance().getAppComponent().inject(this);
        this.cityStorage = repository.session;
        this.repository = repository;
        this.locationProvider = locationProvider;
        // Clears the city filter so that the first resume copies in the session's current city.
        this.cityStorage.saveCityFilter(null);
        this.bus = bus;
    }




    /**
     * Only records the location; it does not trigger a reload.
     */
    private void storeLocation(Location location){
        this.location = location;
    }


    private StoreCheck buildStoreCheck(StoreCheckout item) {
        StoreCheck checkout = new StoreCheck();
        checkout.storeCheckout = item;
        // Type is 1 when the store has delayed goods and 2 when it has none.
        checkout.type = ShopUiUtils.isNullOrEmpty(item.getDelayedGoods()) ? 2 : 1;

        // Status is 1 when the store has both available and delayed goods, 2 when it has only
        // available goods, and 3 when it has only delayed goods. With neither, status keeps its
        // default.
        if(!ShopUiUtils.isNullOrEmpty(item.getAvailableGoods()) && !ShopUiUtils.isNullOrEmpty(item.getDelayedGoods())){
            checkout.status = 1;
        }
        else if (!ShopUiUtils.isNullOrEmpty(item.getAvailableGoods()) && ShopUiUtils.isNullOrEmpty(item.getDelayedGoods())){
            checkout.status = 2;
        }
        else if (ShopUiUtils.isNullOrEmpty(item.getAvailableGoods()) && !ShopUiUtils.isNullOrEmpty(item.getDelayedGoods())){
            checkout.status = 3;
        }

        return checkout;

    }

    /**
     * The nonDelay list actually collects the stores that do have delayed goods. For example, A
     * with no delayed goods and B with some give the rows [A, header, B]. There is no header when
     * no store has delayed goods.
     */
    private List<StoreCheck> groupStoreChecks(List<StoreCheckout> storeCheckouts){
        List<StoreCheck> content = new ArrayList<>();
        List<StoreCheckout> nonDelay = new ArrayList<>();
        List<StoreCheckout> delay = new ArrayList<>();

        for (StoreCheckout item: storeCheckouts){
            if(!ShopUiUtils.isNullOrEmpty(item.getDelayedGoods()))
                nonDelay.add(item);
            else  delay.add(item);
        }

        if(!ShopUiUtils.isNullOrEmpty(delay)) {
            for (StoreCheckout item : delay)
                content.add(buildStoreCheck(item));
        }

        if(!ShopUiUtils.isNullOrEmpty(nonDelay)) {
            // header row before the stores that have delayed goods
            StoreCheck header = new StoreCheck();
            header.type = 0;
            content.add(header);

            for (StoreCheckout item : nonDelay)
                content.add(buildStoreCheck(item));
        }


        return content;
    }

    private void showShops(SortShops shops) {
        // Uses the city set by resume for the metro flag, and the tracker's fallback flag as
        // isLocationUnknown.
        this.getView().showShops(shops, this.city.isHasMetro(), locationProvider.fallbackActive, groupStoreChecks(shops.storeCheckouts));
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void loadShops(String method, String sortType) {
        // With no location, zeros are sent as the coordinates.
        double lat = 0d;
        double lng = 0d;
        if(this.location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }

        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Responses without data are ignored, leaving the current list as it is.
                if (response.data != null)
                    showShops(response.data.sortShops);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> item) {

            }
        }, repository.getSortedStores(method, sortType, lat, lng), true, true);
    }


    @Override
    public void attachView(ShopsByOrderView view, Bundle savedState) {
        // Starts location tracking as soon as a view attaches, so later loads can use a real
        // position.
        super.attachView(view, savedState);
        this.locationProvider.requestUpdates();
        this.locationProvider.addListener(this.locationCallback);
    }

    @Subscribe
    public void loadShopsEvent(LoadShopsEvent event) {
        // Acts only when the cache holds shops and a view is attached; the progress indicator is
        // hidden before the shops are shown.
        if (this.repository.cityCache.getSortShops() != null && isViewAttached()) {
            this.getView().hideProgress();
            showShops(this.repository.cityCache.getSortShops());
        }
    }


    @Override
    public void loadNearestShops() {
        // The distance sort sends a null direction.
        loadShops(null, "distance");
    }

    @Override
    public void resume() {
        super.resume();
        // The filter is filled from the session city only when it is empty, so a filter that is
        // already set wins over the stored city.
        if(this.cityStorage.getCityFilter() == null) {
            this.city = this.cityStorage.getCity();
            this.cityStorage.saveCityFilter(this.city);
        }
        this.city = this.cityStorage.getCityFilter();
        if (this.repository.cityCache.getSortShops() != null) showShops(this.repository.cityCache.getSortShops());
        // The view receives the session city, not the filter city.
        this.getView().showCity(this.cityStorage.getCity());
    }
}
