/*
 * Presenter for the address list. It loads addresses whenever a view attaches and drives the view
 * through showAddresses, showEmptyState and onAddressSelected. Logged-in users get their addresses
 * from the server, filtered by the session's city when asked, and the first one is saved to the
 * session; guests read the addresses kept in the session. Loaded server addresses are flagged when
 * their city title matches a cached city, with the cities fetched first if the cache is empty.
 * Deletion goes through the session for guests and through the repository for logged-in users, and
 * then reloads the list.
 */
package app.ui.profile;

import android.os.Bundle;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

import rx.Subscriber;

public class DeliveryAddressPresenter extends BasePresenter<DeliveryAddressView> {
    /**
     * Holds the last list loaded from the server; markCityAddresses walks this list, so it must be
     * set before that method runs.
     */
    private List<Address> addresses;
    /**
     * Set by the fragment before attachView; when true, the server request carries the id of the
     * session's city.
     */
    boolean useCityFilter;

    public DeliveryAddressPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    /**
     * Errors are ignored, so a failed city fetch leaves the addresses unflagged. The received list
     * is not used directly: onNext calls markCityAddresses again, which reads the cache.
     */
    private void loadCities() {
        Subscriber<List<City>> subscriber =
            new Subscriber<List<City>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<City> cities) {
                    markCityAddresses();
                }
            };
        repository.getCities().subscribe(subscriber);
    }

    // Flags addresses whose city is among the known cities; loads the cities first if needed.
    private void markCityAddresses() {
        // Matching uses the exact title string: a cached city titled "A" flags an address whose
        // city title is "A", but not one titled "a".
        if (repository.cityCache.getHasCities()) {
            for (City city : repository.cityCache.getCities()) {
                for (Address address : addresses) {
                    // Addresses without a city are skipped; this loop only ever sets the flag to
                    // true and never clears it.
                    if (address.getCity() != null &&
                            city.getTitle().equals(address.getCity().getTitle())) {
                        address.getCity().setIs_city(Boolean.TRUE);
                    }
                }
            }
        } else {
            loadCities();
        }
    }

    @Override
    public void attachView(DeliveryAddressView view, Bundle savedState) {
        super.attachView(view, savedState);
        // Loading runs on every attach, so recreating the view reloads the list.
        loadAddresses();
    }

    public void loadAddresses() {
        // A non-null session user marks the logged-in path; otherwise the guest path reads the
        // session.
        if (repository.session.getUser() != null) {
            ResponseCallback<ServerResponse<ResponseWrapper>> callback =
                    new ResponseCallback<ServerResponse<ResponseWrapper>>() {

                        @Override
                        public void onSuccess(ServerResponse<ResponseWrapper> response) {
                            // When data is null, the session is not updated and only the empty
                            // state is shown.
                            if (response.data != null) {
                                addresses = response.data.addresses;
                                if (addresses != null) {
                                    markCityAddresses();
                                }
                                // An empty or null list clears the saved session address;
                                // otherwise the first address in the list becomes the saved one.
                                if (ShopUiUtils.isNullOrEmpty(response.data.addresses)) {
                                    repository.session.saveAddress(null);
                                } else {
                                    repository.session.saveAddress(response.data.addresses.get(0));
                                }
                                getView().showAddresses(addresses);
                                getView().showEmptyState(false);
                            } else {
                                getView().showEmptyState(true);
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onCompleted(ServerResponse<ResponseWrapper> response) {

                        }
                    };
            // With the filter off the city code is null; with it on, the session must hold a city,
            // or getCity().getId() fails.
            String cityCode = useCityFilter ? repository.session.getCity().getId() : null;
            subscribeWithProgress(callback, repository.getShopList(cityCode), true);
        } else {
            // Guest addresses skip city flagging and go straight to the view.
            List<Address> adressesList = repository.session.getAddresses();
            getView().showAddresses(adressesList);
        }
    }

    public void deleteAddress(final Address address) {
        if (repository.session.getUser() == null) {
            // For a guest, deletion is local only, and the reload re-reads the session's list.
            repository.session.removeAddress(address);
            loadAddresses();
        } else {
            ResponseCallback<ServerResponse<ResponseWrapper>> callback =
                    new ResponseCallback<ServerResponse<ResponseWrapper>>() {


                        @Override
                        public void onSuccess(ServerResponse<ResponseWrapper> response) {
                            // The server's feedback text is shown first, then the list is reloaded
                            // so it reflects the deletion.
                            getView().showToast(response.data.feedback);
                            loadAddresses();
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onCompleted(ServerResponse<ResponseWrapper> response) {

                        }
                    };
            subscribeWithProgress(callback, repository.getAddressDetails(address), true);
        }
    }

    public void setUseCityFilter(boolean useCityFilter) {
        this.useCityFilter = useCityFilter;
    }

    public void selectAddress(Address address) {
        // Saved to the session for guests and logged-in users alike, then the view is told so it
        // can close.
        repository.session.saveAddress(address);
        getView().onAddressSelected();
    }

}
