/*
 * Presenter contract for the goods list screen, bound to Top10View.
 */
package app.injection.extra;

import app.mvp.GoodsPresenter;

public interface Top10Presenter extends GoodsPresenter<Top10View> {
}
