/*
 * Declares the presenter contract for the catalog screen, bound to CatalogView through
 * GoodsPresenter, with retry, category expansion, subtitle, city title, Google Pay availability
 * and start hooks.
 */
package app.home;

import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.GoodsItem;

import java.util.List;

import app.mvp.GoodsPresenter;

public interface CatalogPresenter extends GoodsPresenter<CatalogView> {

    void onRetry();

    String getSubtitle();

    void onCategoryClicked(Category category);

    List<Category> getSubcategories(Category upcomingCategory);

    boolean isCategoryExpanded(Category category);

    void onStart();

    @Override
    void onAddToCart(GoodsItem item);

    boolean isGooglePayAvailable();

    String getCityTitle();

    void onCategoryOpened();
}
