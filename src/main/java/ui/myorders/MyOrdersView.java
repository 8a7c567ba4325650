/*
 * Display callbacks that the orders presenter drives: errors, clearing, empty and signed-out
 * states, and replacing or appending grouped rows.
 */
package ui.myorders;

import com.zaldanix.lapy.models.OrderListWrapper;

import java.util.List;

import app.mvp.GoodsView;

public interface MyOrdersView extends GoodsView {
  void showError(String message);

  void clearOrders();

  void showEmptyState();

  void appendOrders(List<OrderListWrapper> orders);

  void showOrders(List<OrderListWrapper> orders);

  void showAuthState(boolean authorized);
}
