/*
 * View callbacks the store-list presenter drives: the city label, and the stores with their
 * grouped list entries and the user's location.
 */
package app.di.network2;

import app.mvp.BaseView;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheck;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface ShopListView extends BaseView {
    void showStores(List<Store> stores, List<StoreCheck> storeChecks, LatLng latLng);
    void showCity(City city);
}
