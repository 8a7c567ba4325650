/*
 * Contract for the gift screen: setOffer stores the shared Offer, addGift sets a gift's quantity
 * for a list row.
 */
package app.cart.gift;

import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.ProductSimple;

import app.mvp.MvpPresenter2;

public interface GiftSelectPresenter extends MvpPresenter2<GiftSelectView> {

    void setOffer(Offer offer);

    void addGift(ProductSimple productSimple, int count, int adapterPosition);
}
