/*
 * Loads stores for the chosen city and pushes them to a ShopsView, with or without a metro station
 * filter. resume settles the city from stored preferences and picks the load path. Both paths call
 * searchBySolveRia and report stores, city and station count back to the view. The city is held
 * both in a field and in the preference city filter, and setCity keeps the two in step.
 */
package app.di.navigation;

import androidx.annotation.NonNull;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.MetroFilter;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.data.ApiRepository;

import app.ui.common.PreferenceStorage;
import app.ui.common.LocationTracker;

import app.mvp.BasePresenter;

public class ShopsPresenterImpl extends BasePresenter<ShopsView> implements ShopsPresenter {

    private City city;
    private MetroFilter metroFilter;

    private final PreferenceStorage preferences;
    private final ApiRepository apiRepository;
    private final LocationTracker locationTracker;


    @NonNull
    private final ResponseCallback<ServerResponse<ResponseWrapper>> responseCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
        @Override
        public void onSuccess(ServerResponse<ResponseWrapper> response) {
            if (response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.shops)) {
                getView().showStores(response.data.shops, locationTracker.getLatLng());
                if (city.isHasMetro()) {

                    // Created on the first result for a city with metro and tied to that city, so
                    // openMetroFilter has a filter to pass on.
                    if (metroFilter == null) {
                        metroFilter = new MetroFilter();
                        metroFilter.city = city;
                    }

                    getView().showMetroCount(city.isHasMetro(), metroFilter.selectedStationIds.size());
                } else {
                    // For a city without metro, the view is told to hide the count and the filter
                    // is dropped, so the next resume takes the unfiltered path.
                    getView().showMetroCount(false, 0);
                    metroFilter = null;
                }
            }
        }

        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onCompleted(ServerResponse<ResponseWrapper> response) {
        }

    };


    @Inject
    public ShopsPresenterImpl(ApiRepository apiRepository, LocationTracker locationTracker) {
        this.preferences = apiRepository.session;
        this.apiRepository = apiRepository;
        // Clears the saved city filter on creation, so the first resume falls back to the general
        // city preference.
        this.preferences.saveCityFilter(null);
        this.locationTracker = locationTracker;
    }

    private void loadShops() {
        getView().showCity(city);

        subscribeToResponse(responseCallback, apiRepository.searchBySolveRia(city.getId(), null, locationTracker.getLatLng().latitude, locationTracker.getLatLng().longitude), true, true);


    }


    private void loadShopsWithMetroFilter() {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null && response.data.shops != null) {
                    List<Store> storeList = response.data.shops;
                    // Distances are computed from the current location before display; the
                    // unfiltered path has no such step.
                    for (Store store : storeList) {
                        store.calculateDistance(locationTracker.getLatLng());
                    }
                    getView().showStores(storeList, locationTracker.getLatLng());
                    // Shows the filter's city; setCity drops any filter whose city id differs from
                    // the new city.
                    getView().showCity(metroFilter.city);
                    getView().showMetroCount(true, metroFilter.selectedStationIds.size());

                }

            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }

        }, apiRepository.searchBySolveRia(city.getId(), metroFilter.selectedStationIds, locationTracker.getLatLng().latitude, locationTracker.getLatLng().longitude), true, true);
    }

    @Override
    public MetroFilter getMetroFilter() {
        return metroFilter;
    }


    @Override
    public City getCity() {
        return preferences.getCityFilter();
    }

    @Override
    public void setCity(City city) {
        this.preferences.saveCityFilter(city);
        // Example: with a filter built for city id 5, setCity with id 7 or with null drops the
        // filter, while setCity with id 5 keeps it and its selected stations.
        if (metroFilter != null && (city == null || !Objects.equals(metroFilter.city.getId(), city.getId()))) {
            metroFilter = null;
        }
        this.city = city;
    }

    @Override
    public void resume() {
        super.resume();

        // If no city filter is saved, the general city becomes the filter; the field is then
        // always read back from the filter.
        if (preferences.getCityFilter() == null) {
            city = preferences.getCity();
            preferences.saveCityFilter(city);
        }
        city = preferences.getCityFilter();

        // Takes the filtered path only when a filter exists with at least one selected station; an
        // empty selection loads unfiltered.
        if (metroFilter != null && !ShopUiUtils.isNullOrEmpty(metroFilter.selectedStationIds))
            loadShopsWithMetroFilter();
        else
            loadShops();

    }

}
