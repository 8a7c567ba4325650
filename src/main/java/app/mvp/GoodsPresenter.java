package app.mvp;

import com.zaldanix.lapy.models.GoodsItem;

import java.util.List;

/**
 * Cart and favorite actions shared by screens that offer goods.
 */
public interface GoodsPresenter<V extends BaseView> extends MvpPresenter2<V> {
    //корзина добавление сразу нескольких товаров
    void addItemsToCart(List<GoodsItem> itemList);

    //избранное
    void setFavorite(String productId, boolean isFavor);

    //корзина, добавление одного товара
    void addItemToCart(GoodsItem item);

    //корзина
    void onAddToCart(GoodsItem item);
}
