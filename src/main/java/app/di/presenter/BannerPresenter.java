/*
 * Presenter contract for banner product lists; the banner is set before a view attaches.
 */
package app.di.presenter;

import app.mvp.GoodsPresenter;

import com.zaldanix.lapy.models.Banner;

public interface BannerPresenter extends GoodsPresenter<TagProductView> {
    void setBanner(Banner banner);
}
