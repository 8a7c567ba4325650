/*
 * View contract that adds a goods-count display to BaseView.
 */
package app.catalog.filters;

import app.mvp.BaseView;

public interface FiltersView extends BaseView {
    void showCount(int count);
}
