/*
 * View side of the gift screen: redraws one list row.
 */
package app.cart.gift;

import app.mvp.BaseView;

public interface GiftSelectView extends BaseView {

    void updateItem(int position);
}
