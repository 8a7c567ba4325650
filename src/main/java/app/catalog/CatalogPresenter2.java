/*
 * Presenter contract for the catalog screen, driving a CatalogView: loading and reloading a
 * category, filters, sorting, exit confirmation and entry-point state.
 */
package app.catalog;

import com.zaldanix.lapy.models.EntryPoints;

import app.mvp.GoodsPresenter;

public interface CatalogPresenter2 extends GoodsPresenter<CatalogView> {

    void confirmExit();

    void loadCategory(Long id);

    void reloadCatalog();

    void openFilters();

    void openSortOptions();

    void selectSort(int sort);

    EntryPoints getEntryPoints();
}
