/*
 * View contract for the search screen, adding result, suggestion, recommendation and product-card
 * display to GoodsView.
 */
package app.di5;

import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.SearchWrapper;

import java.util.List;

import app.mvp.GoodsView;

public interface SearchResultsView extends GoodsView {

    void showSearchResults(List<ProductSimple> products, String query);

    void hideResults();

    void showProductCard(ProductSimple product);

    /**
     * Rows arrive prebuilt, with viewType choosing each row's kind.
     */
    void showSuggestions(List<SearchWrapper> queries);

    void showRecommendations(List<ProductSimple> recommendations);
}
