/*
 * Contract for loading a coupon by id, emailing its promocode and reading the user's email.
 */
package app.di.presentation;

import app.mvp.MvpPresenter2;

public interface CouponPresenter extends MvpPresenter2<CouponView> {

  String getUserEmail();

  void sendCouponEmail(String promocode, String email);

  void loadCoupon(String id);

}
