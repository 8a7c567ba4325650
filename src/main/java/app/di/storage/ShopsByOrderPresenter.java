/*
 * Presenter contract for the order-store screen: it holds a location and loads shops sorted by
 * type and direction.
 */
package app.di.storage;

import android.location.Location;

import app.mvp.MvpPresenter2;

public interface ShopsByOrderPresenter extends MvpPresenter2<ShopsByOrderView> {

    void setLocation(Location location);

    void loadShops(String method, String sortType);


    void loadNearestShops();
}
