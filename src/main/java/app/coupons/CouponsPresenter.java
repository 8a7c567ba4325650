/*
 * Contract for the coupons presenter, adding promocode application to the base presenter.
 */
package app.coupons;

import app.mvp.MvpPresenter2;

public interface CouponsPresenter extends MvpPresenter2<CouponsView> {
    void applyPromocode(String promocode, boolean useNow);
}
