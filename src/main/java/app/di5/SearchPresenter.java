/*
 * Presenter contract for search: barcode lookup, suggestion loading while typing, query selection
 * and full-text search.
 */
package app.di5;

import com.zaldanix.lapy.models.Query;

import app.mvp.GoodsPresenter;

public interface SearchPresenter extends GoodsPresenter<SearchResultsView> {
    void searchBarcode(String barcode);

    void onQueryInput(String query);

    void selectQuery(Query query);

    void search(String query);

}
