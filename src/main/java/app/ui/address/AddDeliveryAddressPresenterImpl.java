package app.ui.address;

import com.zaldanix.lapy.bus.events.AddAddressEvent;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.squareup.otto.Bus;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import app.ui.common.PreferenceStorage;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Saves through the server when a user is signed in. Otherwise the address is stored only in the
 * session and the cached list.
 */
public class AddDeliveryAddressPresenterImpl extends BasePresenter<AddDeliveryAddressView> implements AddDeliveryAddressPresenter {


    private final PreferenceStorage dataStore;

    @Inject
    public AddDeliveryAddressPresenterImpl(ApiRepository repository, Bus bus) {
        super();
        this.repository = repository;
        // dataStore is the same object as repository.session, so getCity reads the session city.
        this.dataStore = repository.session;
        this.bus = bus;
    }

    @Override
    public City getCity() {
        return dataStore.getCity();
    }

    @Override
    public void saveAddress(Address address, boolean isEditMode) {
        // Signed in: on success the cached list is replaced with the addresses the server returns.
        // Edit mode also shows the server's feedback.
        if (repository.session.getUser() != null) {
            if (isEditMode) {
                subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> response) {
                        // A null response or null data does nothing, so the screen stays open.
                        // Errors are ignored as well.
                        if (response != null && response.data != null) {
                            getView().showToast(response.data.feedback);
                            repository.cityCache.setAddresses(response.data.addresses);
                            bus.post(new AddAddressEvent());
                            getView().hideKeyboardAndExit();
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> data) {

                    }
                }, repository.updateAddress(address), true, true);
            } else {
                subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> response) {
                        if (response != null && response.data != null) {
                            repository.cityCache.setAddresses(response.data.addresses);
                            bus.post(new AddAddressEvent());
                            getView().hideKeyboardAndExit();
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> data) {

                    }
                }, repository.createAddress(address), true, true);
            }
        } else {
            // No signed-in user: the address is kept locally only
            if (!isEditMode){
                // A new local id is the time of saving, so it never repeats the id of an address
                // kept after another was deleted (a count of stored addresses would).
                address.setId(String.valueOf(System.currentTimeMillis()));
            }
            // The cache gets a new list when it is null or empty, so that add(0, ...) below has a
            // list. The new address goes first, in place of an entry with its id, as the session
            // list does it.
            if (ShopUiUtils.isNullOrEmpty(repository.cityCache.getAddresses())) {
                repository.cityCache.setAddresses(new ArrayList<>());
            }
            repository.cityCache.getAddresses().removeIf(cached -> address.getId().equals(cached.getId()));
            repository.cityCache.getAddresses().add(0, address);
            repository.session.addAddress(address);
            bus.post(new AddAddressEvent());
            // The view may already be detached at this point, so exit only when it is attached.
            if (isViewAttached())
                getView().hideKeyboardAndExit();
        }
    }

}
