/*
 * Callbacks the personal offers presenter uses to show an offer list, the empty state, or
 * confirmation that a coupon was sent.
 */
package app.ui.screens;

import com.zaldanix.lapy.models.PersonalOffer;

import java.util.List;

import app.mvp.BaseView;

public interface PersonalOffersView extends BaseView {
    void showOffers(List<PersonalOffer> offers);

    void showCouponSent();

    void showNoOffers();
}
