/*
 * Drives the city picker screen. On resume it fetches the full and user-specific city lists once
 * and keeps them in fields. Later resumes rebuild the rows without a network call unless the
 * repository's city cache is flagged outdated. loadCities searches by text, and detectCity looks
 * up a city from the tracker's current coordinates. saveCity stores the choice in the session and,
 * for a logged-in user, pushes it to the profile before saveUserCity runs.
 */
package app.ui.city;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.CityWrapper;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import app.ui.common.LocationTracker;

public class CityPresenterImpl extends BasePresenter<CityView> implements CityPresenter {

    private final LocationTracker locationProvider;
    /**
     * City highlighted in the lists; set by setCity, and null if setCity was never called.
     */
    private City selectedCity;
    /**
     * Cached list of all cities; null means not loaded yet, which makes resume fetch it.
     */
    private List<City> cities;
    /**
     * User cities from the same response; null or empty drops their section from the rows.
     */
    private List<City> userCities;

    @Inject
    public CityPresenterImpl(ApiRepository repository, LocationTracker locationProvider) {
        this.repository = repository;
        this.locationProvider = locationProvider;
    }

    /**
     * Requests entry points after a city change and tells the view the city was updated once a
     * response with data arrives; the response body itself is not read.
     */
    private void saveUserCity() {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> response) {
                        if (response != null && response.data != null) {
                            getView().onCityUpdated();
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

                    }
                },
                repository.loadEntryPoints(),
                true,
                true
        );
    }

    /**
     * Fetches both city lists in one request, stores them in the cache fields and shows them with
     * the current selection; error and completion each show a toast with the keys connection and
     * business.
     */
    private void loadCityData() {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onError(String message) {
                        getView().showToast("connection");
                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {
                        getView().showToast("business");
                    }

                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> listServerResponse) {
                        CityPresenterImpl.this.cities = listServerResponse.data.cities;
                        userCities = listServerResponse.data.user_cities;
                        getView().showCityLists(selectedCity, buildCityList(cities, userCities));
                    }
                },
                repository.getDeliveryIntervals(),
                true,
                true
        );
    }

    /**
     * Flattens the lists into rows, type 0 for a header carrying a title code and type 1 for a
     * city. User cities, if any, come first under header title 2, then all cities under header
     * title 1. Example: userCities [A] and cities [B, C] give header 2, A, header 1, B, C, five
     * rows; with no user cities only header 1, B, C remain. cities must not be null because it is
     * iterated directly.
     */
    private List<CityWrapper> buildCityList(List<City> cities, List<City> userCities) {
        List<CityWrapper> cityWrappers = new ArrayList<>();

        // type 0 is a header row, type 1 a city row
        if (!ShopUiUtils.isNullOrEmpty(userCities)) {
            CityWrapper header = new CityWrapper();
            header.type = 0;
            header.title = 2;
            cityWrappers.add(header);
            for (City city : userCities) {
                CityWrapper cityWrapper = new CityWrapper();
                cityWrapper.city = city;
                cityWrapper.type = 1;
                cityWrappers.add(cityWrapper);
            }
        }

        CityWrapper header = new CityWrapper();
        header.type = 0;
        header.title = 1;
        cityWrappers.add(header);
        for (City city : cities) {
            CityWrapper cityWrapper = new CityWrapper();
            cityWrapper.city = city;
            cityWrapper.type = 1;
            cityWrappers.add(cityWrapper);
        }

        return cityWrappers;
    }

    /**
     * Modes up to 2 switch the view to search with search enabled; any higher mode shows progress
     * and disables search. Example: mode 3 calls showProgress, then setSearchEnabled(false).
     */
    @Override
    public void setCityMode(int mode) {
        if (mode <= 2) {
            getView().showSearchMode();
        } else {
            getView().showProgress();
        }
        getView().setSearchEnabled(mode <= 2);
    }

    @Override
    public void setCity(City city) {
        // A null argument falls back to the city stored in the session.
        if (city == null) {
            selectedCity = repository.session.getCity();
        } else {
            selectedCity = city;
        }
    }

    /**
     * Uses subscribeSingle, unlike the list loads, and shows the matching cities only when the
     * response carries data.
     */
    @Override
    public void loadCities(String query) {
        subscribeSingle(
                new ResponseCallback<ServerResponse<List<City>>>() {
                    @Override
                    public void onSuccess(ServerResponse<List<City>> listServerResponse) {
                        if (listServerResponse.data != null) {
                            getView().showCities(listServerResponse.data);
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<List<City>> listServerResponse) {

                    }
                },
                repository.searchCities(query),
                true,
                true
        );
    }

    /**
     * Sends the tracker's current latitude and longitude and shows the returned city only when
     * both data and city are present; it passes false for both flags that the other requests set
     * to true.
     */
    @Override
    public void detectCity() {
        LatLng lngLat = locationProvider.getLatLng();
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> response) {
                        if (response.data != null && response.data.city != null) {
                            getView().showDetectedCity(response.data.city);
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

                    }
                },
                repository.getNearestStores(lngLat.latitude, lngLat.longitude),
                false,
                false
        );
    }

    /**
     * The city is written to the session first, so it is kept locally even if the profile request
     * fails. With a logged-in user the profile is sent; on success the city the server returns
     * overwrites the session copy, then saveUserCity runs. Without a user, saveUserCity runs at
     * once.
     */
    @Override
    public void saveCity(City city) {
        repository.session.saveCity(city);
        User user = repository.session.getUser();
        if (user != null) {
            user.setUserCity(city);

            //update profile only when user is logged in;
            subscribeSingle(
                    new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                        @Override
                        public void onSuccess(ServerResponse<ResponseWrapper> response) {
                            if (response.data != null && response.data.user != null) {
                                if (response.data.user.getUserCity() != null) {
                                    repository.session.saveCity(response.data.user.getUserCity());
                                    saveUserCity();
                                }
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

                        }
                    },
                    repository.updateUserProfile(user),
                    true,
                    true
            );
        } else {
            saveUserCity();
            repository.session.saveCity(city);
        }
    }

    /**
     * The outdated flag is cleared right after the cached lists are dropped, so only this resume
     * refetches. When the lists are cached the rows are rebuilt locally, which also picks up a
     * selection changed by setCity.
     */
    @Override
    public void resume() {
        super.resume();
        if (repository.cityCache.isCityListOutdated()) {
            cities = null;
            userCities = null;
            repository.cityCache.setCityListOutdated(false);
        }
        if (cities == null) {
            loadCityData();
        } else {
            getView().showCityLists(selectedCity, buildCityList(cities, userCities));
        }
    }

    @Override
    public User getUser() {
        return repository.session.getUser();
    }
}
