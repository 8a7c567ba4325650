/*
 * Lists the callbacks a shops presenter uses to show stores with the user's location, the current
 * city and the metro station count.
 */
package app.di.navigation;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.Store;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.mvp.BaseView;

public interface ShopsView extends BaseView {
    void showStores(List<Store> storeList, LatLng latLng);

    void showCity(City city);

    void showMetroCount(boolean visible, int count);
}
