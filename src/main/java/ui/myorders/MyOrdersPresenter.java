/*
 * Calls the orders screen makes on its presenter, beyond GoodsPresenter: paging, reload, payment
 * availability and cancellation.
 */
package ui.myorders;

import com.zaldanix.lapy.models.Order;

import app.mvp.GoodsPresenter;

public interface MyOrdersPresenter extends GoodsPresenter<MyOrdersView> {
  void loadNextPage();

  void refresh();

  boolean isAuthorized();

  void cancelOrder(Order order);
}
