/*
 * Presenter contract for the store list: the fragment sets the product and reads or changes the
 * city filter.
 */
package app.di.network2;

import app.mvp.MvpPresenter2;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ProductSimple;

public interface ShopListPresenter extends MvpPresenter2<ShopListView> {
    void setProduct(ProductSimple product);
    City getCity();
    void setCity(City city);
}
