/*
 * Display callbacks the coupons presenter drives: the offer list, the invalid-coupon alert and the
 * accepted-coupon dialog.
 */
package app.coupons;

import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PersonalOfferWrapper;

import java.util.List;

import app.mvp.BaseView;

public interface CouponsView extends BaseView {
    void showCoupons(List<PersonalOfferWrapper> offers);

    void showInvalidCoupon();

    void showCouponAccepted(PersonalOffer personalOffer);
}
