/*
 * Loads a coupon through the repository's order-status request and emails a promocode through its
 * promo-code activation request. The view is called back only when a response carries data; errors
 * and completion are ignored.
 */
package app.di.presentation;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class CouponPresenterImpl extends BasePresenter<CouponView> implements CouponPresenter {

  @Inject
  public CouponPresenterImpl(ApiRepository repository, Bus bus) {
    // Repository and bus go into inherited fields, which the requests below use.
    this.repository = repository;
    this.bus= bus;
  }

  @Override
  public String getUserEmail() {
    // Returns an empty string rather than null when the session has no user, so the email prompt
    // can be prefilled directly.
    if (repository.session.getUser() != null) {
      return repository.session.getUser().getEmail();
    }
    return "";
  }

  @Override
  public void sendCouponEmail(String code, String email) {
    subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> response) {
        // A response without data is dropped silently and no confirmation is shown.
        if (response.data != null) {
          getView().showCouponSent();
        }
      }

      @Override
      public void onError(String errorMessage) {

      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> response) {

      }
    }, repository.activatePromoCode(email, code), true, true);

  }

  @Override
  public void loadCoupon(String id) {
    subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> response) {
        // Only responses with data reach the view, which receives the coupon field of the
        // order-status payload.
        if (response.data != null) {
          getView().showCoupon(response.data.dobrolapCoupon);
        }
      }

      @Override
      public void onError(String errorMessage) {

      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> response) {

      }
    }, repository.getOrderStatus(id), true, true);

  }
}
