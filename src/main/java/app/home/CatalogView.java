/*
 * Declares the commands a catalog presenter can send to its view: switching content, loading and
 * error states, and rendering categories, brands, banners, products, cards, orders, stores and
 * goods of the week. It extends GoodsView, so an implementer must also meet that contract.
 */
package app.home;

import android.graphics.Bitmap;

import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.models.Card;
import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.GoodsOfWeek;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.kotlin_models.Brand;

import java.util.List;

import app.mvp.GoodsView;

public interface CatalogView extends GoodsView {

    void hideContent();

    void showContent();

    void showLoading();

    void hideLoading();

    void showError();

    void showCategories(List<Category> categories);

    void showSubcategories(List<Category> subcategories);

    void showBrands(List<Brand> brands);

    /**
     * The bitmap and its size arrive together with the entry points they belong to, so the view
     * gets everything it needs in one call.
     */
    void showEntryPoint(Bitmap bitmap, int size, EntryPoints entryPoints);

    void showBanners(List<Banner> banners);

    void showBanner(Banner banner);

    void showProducts(List<ProductSimple> products);

    void showFullInfo(List<FullInfo> fullInfo);

    void showBannerPreview(Bitmap bitmap, int size, Banner banner);

    void showBannerImage(Bitmap bitmap, int size, Banner banner);

    /**
     * priceWithDiscount is a boxed Integer and may be null, unlike the primitive amount.
     */
    void showCard(Card card, Integer priceWithDiscount, String discount, int amount);

    void showOrders(List<Order> orders);

    void showSimpleProducts(List<ProductSimple> productSimpleList);

    void showGoodsOfWeek(GoodsOfWeek goodsOfWeekDtoList);

    void showEmptyList();

    void showStores(List<Store> stores);

    void openCatalog();
}
