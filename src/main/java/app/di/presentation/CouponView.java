/*
 * View contract for showing a loaded coupon and confirming that its code was emailed.
 */
package app.di.presentation;

import com.zaldanix.lapy.models.DobrolapCoupon;

import app.mvp.BaseView;

public interface CouponView extends BaseView {


  void showCouponSent();

  void showCoupon(DobrolapCoupon coupon);

}
