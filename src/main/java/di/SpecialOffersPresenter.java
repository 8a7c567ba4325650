package di;

import app.mvp.GoodsPresenter;

/**
 * Attaches no particular view type, so any view can be attached.
 */
public interface SpecialOffersPresenter extends GoodsPresenter<Object> {
}
