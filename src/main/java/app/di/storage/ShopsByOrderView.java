/*
 * Callbacks the order-store presenter uses to show sorted shops with their grouped list rows, and
 * the current city.
 */
package app.di.storage;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.SortShops;
import com.zaldanix.lapy.models.StoreCheck;

import java.util.List;

import app.mvp.BaseView;

public interface ShopsByOrderView extends BaseView  {

    void showShops(SortShops shops, boolean hasMetro, boolean isLocationUnknown, List<StoreCheck> items);
    void showCity(City city);
}
