package di;

import app.mvp.GoodsPresenter;
import app.mvp.GoodsView;

/**
 * Attaches any goods view.
 */
public interface SpecialOffersPresenter extends GoodsPresenter<GoodsView> {
}
