/*
 * Callbacks the catalog presenter uses: showProducts replaces the list, showMoreProducts appends a
 * page.
 */
package app.catalog4;

import app.mvp.BaseView;

import com.zaldanix.lapy.models.PetProduct;

import java.util.List;

public interface CatalogView extends BaseView {
    void showProducts(List<PetProduct> products);

    void showMoreProducts(List<PetProduct> products);
}
