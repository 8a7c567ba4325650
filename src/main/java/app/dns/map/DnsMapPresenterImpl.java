/*
 * Runs the server calls behind the map screen and reports back through DnsMapView. Saving an
 * address, or switching to normal delivery while the session entry is active, starts a chain:
 * validateDelivery loads entry points, confirmDelivery then loads the categories tree, and only
 * then does the view get onDeliveryConfirmed. Saved addresses are cached in a field, filled on
 * resume from the server for a logged-in user or from the session otherwise. Every onError here is
 * empty, so a failed step ends the chain with no view callback.
 */
package app.dns.map;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.data.ApiRepository;

import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

import app.mvp.BasePresenter;

public class DnsMapPresenterImpl extends BasePresenter<DnsMapView> implements DnsMapPresenter {
    private AnalyticsManager analyticsHelper;
    /**
     * Cache returned by getSavedAddresses; null until loadSavedAddresses sets it, which the
     * fragment's null-or-empty check covers.
     */
    private List<Address> savedAddresses;
    private PreferenceStorage preferences;

    @Inject
    public DnsMapPresenterImpl(ApiRepository repository, PreferenceStorage preferences, AnalyticsManager analyticsManager) {
        // Stored in the repository field from BasePresenter, from which every request below is
        // built.
        this.repository = repository;
        this.preferences = preferences;
        this.analyticsHelper = analyticsManager;
    }

    /**
     * Middle link of the chain: needs a response with data before moving on to confirmDelivery.
     */
    private void validateDelivery() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response != null && response.data != null) {
                    confirmDelivery();
                }
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.loadEntryPoints(), true, true);

    }

    /**
     * Last link: any non-null response confirms delivery to the view, without checking data.
     */
    private void confirmDelivery() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response != null) {
                    getView().onDeliveryConfirmed();
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.getCategoriesTree(), true, true);
    }

    @Override
    public List<Address> getSavedAddresses() {
        return savedAddresses;
    }

    /**
     * Sends the address through saveNewAddress and passes the returned available flag to the view;
     * with no response or no data the view gets no callback.
     */
    @Override
    public void checkAddressAvailability(Address address) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> response) {
                if (response != null && response.data != null) {
                    getView().onAddressAvailabilityChecked(response.data.available);
                }

            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> response) {

            }
        }, repository.saveNewAddress(address), true, true);
    }

    /**
     * Logs first, then sends the address through getAddressOptions; only a response whose data has
     * success set continues to validateDelivery.
     */
    @Override
    public void saveAddress(Address address) {
        analyticsHelper.trackExpressDeliveryAddress();
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> response) {
                if (response != null && response.data != null && response.data.success) {
                    validateDelivery();
                }
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> response) {

            }
        }, repository.getAddressOptions(address), true, true);
    }

    /**
     * With an active session entry, a successful getOrderHistory response runs the same
     * validate-then-confirm chain as saveAddress; otherwise the view is confirmed at once with no
     * request.
     */
    @Override
    public void switchToNormalDelivery() {
        if (repository.session.getEntry().getActive()) {
            subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapp> response) {
                    if (response != null && response.data != null && response.data.success) {
                        validateDelivery();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapp> response) {

                }
            }, repository.getOrderHistory(), true, true);
        } else {
            getView().onDeliveryConfirmed();
        }
    }

    /**
     * Logged-in users get addresses from getDeliveryModeInfo, guests get the session's list;
     * either way the saved-addresses button shows only when the list has items.
     */
    public void loadSavedAddresses() {
        if (repository.session.getUser() != null) {
            subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                    if (response != null && response.data != null) {
                        savedAddresses = response.data.addresses;
                        getView().setSavedAddressesVisible(!ShopUiUtils.isNullOrEmpty(savedAddresses));
                    }
                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapper> response) {

                }
            }, repository.getDeliveryModeInfo(), false, true);
        } else {
            savedAddresses = repository.session.getAddresses();
            getView().setSavedAddressesVisible(!ShopUiUtils.isNullOrEmpty(savedAddresses));
        }
    }

    @Override
    public void resume() {
        super.resume();

        // Reloads only while the cache is null or empty, so a user with no saved addresses
        // triggers a reload on every resume.
        if (ShopUiUtils.isNullOrEmpty((savedAddresses))) {
            loadSavedAddresses();
        } else {
            getView().setSavedAddressesVisible(!ShopUiUtils.isNullOrEmpty(savedAddresses));
        }
    }

    @Override
    public City getCity() {
        return preferences.getCity();
    }
}
