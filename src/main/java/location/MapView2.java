/*
 * Operations a map screen offers for address search: suggestions, progress, a found address or no
 * results, clearing, and the my-location button.
 */
package location;

import com.zaldanix.lapy.models.Address;
import com.yandex.mapkit.search.SuggestItem;

import java.util.List;

public interface MapView2 {

    void showSuggestions(List<SuggestItem> suggests);

    void showSearchProgress();

    void showAddress(String query, Address address);

    void showNoResults();

    void clearSearch();

    void setMyLocationButtonEnabled(boolean show);
}
