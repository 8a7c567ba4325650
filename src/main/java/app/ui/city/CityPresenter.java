/*
 * City screen presenter operations: search, detect, select and save a city, set the selection mode
 * and read the session user.
 */
package app.ui.city;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.User;

import app.mvp.MvpPresenter2;

public interface CityPresenter extends MvpPresenter2<CityView> {
    void loadCities(String query);
    void detectCity();
    void saveCity(City city);

    void setCityMode(int mode);
    void setCity(City city);

    User getUser();
}
