/*
 * Presenter for the personal offers screen. It loads the loyalty info, takes the personal offers
 * from that response, and tells the view to show them or its empty state. It also sends a promo
 * code to a given email and reports success back to the view. Requests go through subscribeSingle,
 * inherited from BasePresenter, with a callback for each outcome.
 */
package app.ui.screens;

import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class PersonalOffersPresenter extends BasePresenter<PersonalOffersView> {

    /**
     * Consulted on resume to choose between redisplaying and fetching.
     */
    List<PersonalOffer> cachedOffers;

    public PersonalOffersPresenter(ApiRepository repository) {
        // repository is inherited from BasePresenter and is set here from the injected repository.
        this.repository = repository;
    }

    public String getUserEmail() {
        // Reads the email of the current session user; used to prefill the send dialog.
        return repository.session.getUser().getEmail();
    }

    public void sendCoupon(String promocode, String email) {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> serverResponse) {
                // The view is told only when the response carries data; otherwise nothing visible
                // happens.
                if (serverResponse.data != null) {
                    getView().showCouponSent();
                }
            }
        }, repository.activatePromoCode(email, promocode), true, true);
    }

    public void loadOffers() {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> serverResponse) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Offers are shown only when data exists and its personalOffers list is neither
                // null nor empty; every other successful response shows the empty state.
                if (response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.personalOffers)) {
                    getView().showOffers(response.data.personalOffers);
                } else {
                    getView().showNoOffers();
                }
            }
        }, repository.getLoyaltyInfo(), true, true);
    }

    @Override
    public void resume() {
        super.resume();

        // With no held list, offers are fetched from the server; otherwise the held list is shown
        // without a request.
        if (cachedOffers == null) {
            loadOffers();
        } else {
            getView().showOffers(cachedOffers);
        }
    }

}
