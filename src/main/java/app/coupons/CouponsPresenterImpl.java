/*
 * Fetches the user's personal offers and applies promocodes through ApiRepository, reporting the
 * results to a CouponsView. Each resume reloads the offers through getUserInfo, wraps them with
 * rotating display types and passes them to showCoupons. Applying a promocode calls setPromoUse
 * and takes the first returned offer whose action type is "2" as the accepted coupon. Any other
 * response shows the invalid-coupon alert.
 */
package app.coupons;

import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PersonalOfferWrapper;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class CouponsPresenterImpl extends BasePresenter<CouponsView> implements CouponsPresenter {
    @Inject
    public CouponsPresenterImpl(ApiRepository apiRepository, Bus bus) {
        this.repository = apiRepository;
        this.bus = bus;
    }

    // Assigns display types 1, 2, 3 to the offers in rotation.
    private List<PersonalOfferWrapper> wrapOffers(List<PersonalOffer> offers) {
        List<PersonalOfferWrapper> result = new ArrayList<>();
        // The type is reset to 1 once it passes 3, so five offers get 1, 2, 3, 1, 2; an empty list
        // gives an empty result.
        int type = 1;
        for (PersonalOffer offer : offers) {
            if (type > 3) {
                type = 1;
            }
            PersonalOfferWrapper po = new PersonalOfferWrapper();
            po.personalOffer = offer;
            po.type = type;
            result.add(po);
            type++;
        }

        return result;
    }

    public void loadOffers() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Null data or no offers returns without calling showCoupons, so any list already
                // on screen stays as it is.
                if (response.data == null || ShopUiUtils.isNullOrEmpty(response.data.personalOffers)) {
                    return;
                }
                getView().showCoupons(wrapOffers(response.data.personalOffers));
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.getUserInfo(), true, true);
    }

    @Override
    public void resume() {
        super.resume();
        // Runs after the base resume on every resume, so returning to the screen fetches the
        // offers again.
        this.loadOffers();
    }

    @Override
    public void applyPromocode(String promocode, boolean useNow) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // A response with no offers counts as an invalid coupon.
                if (response.data == null || ShopUiUtils.isNullOrEmpty(response.data.personalOffers)) {
                    getView().showInvalidCoupon();
                    return;
                }

                PersonalOffer selected = null;
                for (PersonalOffer offer : response.data.personalOffers) {
                    // Only the first offer with action type "2" is chosen; later matches are
                    // ignored, and with no match the coupon counts as invalid.
                    if (offer.getActionType().equals("2")) {
                        selected = offer;
                        break;
                    }
                }

                if (selected != null) {
                    getView().showCouponAccepted(selected);
                } else {
                    getView().showInvalidCoupon();
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.setPromoUse(promocode, useNow), true, true);
    }
}
