/*
 * Operations the home fragment calls on its presenter: category tree queries, card selection,
 * entry-point lookup and the exit request.
 */
package app.di7;

import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.EntryPoints;

import java.util.List;

import app.mvp.MvpPresenter2;

public interface DnsHomePresenter extends MvpPresenter2<DnsHomeView> {

    void exitApp();

    List<Category> getChildCategories(Category _category);

    void selectCategory(Category category);

    boolean hasSubcategories(Category _category);

    EntryPoints getEntryPoints();

    void loadRootCategories();
}
