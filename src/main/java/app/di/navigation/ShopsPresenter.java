/*
 * Declares the presenter calls the shops screen makes: reading the metro filter, and reading or
 * setting the city.
 */
package app.di.navigation;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.MetroFilter;

import app.mvp.MvpPresenter2;

public interface ShopsPresenter extends MvpPresenter2<ShopsView> {

    MetroFilter getMetroFilter();

    City getCity();

    void setCity(City city);

}
