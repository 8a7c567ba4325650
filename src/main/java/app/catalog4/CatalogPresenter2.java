/*
 * Presenter contract for the pet catalog: the fragment sets the pet, category and bought-earlier
 * flag, then triggers paged loads.
 */
package app.catalog4;

import app.mvp.MvpPresenter2;

import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.RequestWithFilter;

public interface CatalogPresenter2 extends MvpPresenter2<CatalogView> {
    void setCategoryId(Long categoryId);

    void loadProducts();

    RequestWithFilter getFilters();

    void setBoughtEarlier(Boolean boughtEarlier);

    void setPet(Pet pet);
}
