/*
 * Presents the delivery address step of checkout. On resume it shows cached addresses or loads
 * them. Selecting an address saves its city, updates the profile when a user is logged in, then
 * saves the address and hands the resulting new order to the view. An Otto AddAddressEvent sets a
 * flag that travels with every later showAddresses call.
 */
package app.di6;

import com.zaldanix.lapy.bus.events.AddAddressEvent;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class CheckoutDeliveryPresenterImpl extends BasePresenter<CheckoutDeliveryView> implements CheckoutDeliveryPresenter {

    /**
     * Set only by setNewAddress and never cleared here, so once it is true every later address
     * list is shown with addressAdded true.
     */
    boolean addressAdded = false;

    @Inject
    public CheckoutDeliveryPresenterImpl(ApiRepository apiClient, Bus bus) {
        this.repository = apiClient;
        this.bus = bus;
    }

    public void loadAddresses() {
        // A logged-in user gets the list from getShopList(null); an anonymous one gets the
        // addresses stored in the session, and an empty session list shows nothing.
        if (repository.session.getUser() != null) {
            subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                    // A null data block or an empty address list leaves the view untouched, and
                    // this callback does nothing on error, so a failed load shows no list either.
                    if(response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.addresses))
                        getView().showAddresses(response.data.addresses, addressAdded);
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

                }
            }, repository.getShopList(null), true, true);
        } else if(!ShopUiUtils.isNullOrEmpty(repository.session.getAddresses())) {
            getView().showAddresses(repository.session.getAddresses(), addressAdded);
        }
    }

    public void addAddress(final Address address) {
        // The view receives newOrderWrapper only when the save response carries data; on error
        // this callback does nothing.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if(response.data != null) {
                    getView().showNewOrder(response.data.newOrderWrapper);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

            }
        }, repository.saveAddress(address), true, true);
    }

    @Override
    public void resume() {
        super.resume();
        // Cached addresses skip the network: a non-empty cityCache list is shown directly,
        // otherwise loadAddresses decides the source.
        if(ShopUiUtils.isNullOrEmpty(repository.cityCache.getAddresses())) {
            loadAddresses();
        } else {
            getView().showAddresses(repository.cityCache.getAddresses(), addressAdded);
        }
    }

    @Subscribe
    public void setNewAddress(AddAddressEvent event) {
        addressAdded = true;
    }

    @Override
    public void selectAddress(final Address address) {
        // The address's city is stored as both city and city filter before any request, so local
        // state changes even if the profile update later fails.
        repository.session.saveCity(address.getCity());
        repository.session.saveCityFilter(address.getCity());
        User user = repository.session.getUser();

        if (user != null) {
            user.setUserCity(address.getCity());
            subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                    // For example, if the server returns data whose user has no city, nothing is
                    // re-saved and addAddress is never called, so no new order reaches the view.
                    if (response.data != null && response.data.user != null && response.data.user.getUserCity() != null) {
                        repository.session.saveCity(response.data.user.getUserCity());
                        repository.session.saveCityFilter(response.data.user.getUserCity());

                        addAddress(address);
                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

                }
            }, repository.updateUserProfile(user), true, true);
        } else {
            repository.session.saveCity(address.getCity());
            repository.session.saveCityFilter(address.getCity());
            addAddress(address);
        }
    }

    // True when no addresses are cached yet.
    @Override
    public boolean isAddressCacheEmpty() {
        return ShopUiUtils.isNullOrEmpty(repository.cityCache.getAddresses());
    }
}
