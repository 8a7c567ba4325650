/*
 * Display operations the city presenter calls: search mode and its toggle, search results, the
 * detected city, the grouped lists and the city-updated notice.
 */
package app.ui.city;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.CityWrapper;

import java.util.List;

import app.mvp.BaseView;

public interface CityView extends BaseView {
    void setSearchEnabled(boolean enabled);
    void showCities(List<City> cities);
    void showDetectedCity(City city);
    void onCityUpdated();
    void showSearchMode();
    void showCityLists(City currentCity, List<CityWrapper> cities);
}
