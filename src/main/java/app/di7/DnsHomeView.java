/*
 * Lets the presenter push the card row, the subcategory list and the exit close-out to the screen.
 */
package app.di7;

import com.zaldanix.lapy.models.Category;

import java.util.List;

import app.mvp.BaseView;

public interface DnsHomeView extends BaseView {

    void showCategories(List<Category> _categories);

    void showCategoryCards(List<Category> _categories);

    void closeScreen();
}
