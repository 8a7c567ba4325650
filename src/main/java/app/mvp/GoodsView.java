/*
 * View callbacks for the login prompt, favorite state changes and cart updates.
 */
package app.mvp;

public interface GoodsView extends BaseView {
    //favor
    void showLoginPrompt();

    //favor
    void showFavoriteProgress(String productId, boolean isFavor);

    //favor
    void updateFavorite(String productId, boolean isFavor);

    //cart
    void onCartUpdated();
}
