/*
 * Presenter contract: category id and flag configure the count query, and setRequest supplies the
 * filters and starts it.
 */
package app.catalog.filters;

import com.zaldanix.lapy.models.RequestWithFilter;

import app.mvp.MvpPresenter2;

public interface FiltersPresenterApi extends MvpPresenter2<FiltersView> {
    void setRequest(RequestWithFilter request);

    void setFilterFlag(boolean filterFlag);

    void setCategoryId(Long categoryId);
}
