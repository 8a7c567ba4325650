/*
 * Loads the user's orders page by page and turns each page into header and order rows. refresh
 * resets the page counter and header flags, clears the view and calls loadFirstPage, whose result
 * replaces the list through showOrders. loadNextPage adds later pages through appendOrders. Both
 * advance the page counter on success and save the server's total page count. groupOrders splits a
 * page into active and completed orders, sorts each group, and uses the two header flags so a
 * section header is not repeated on the next page.
 */
package ui.myorders;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.OrderListWrapper;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.network.ResponseCallback;

import app.ui.common.RecommendationRepository;
import app.ui.common.AnalyticsManager;

import app.data.ApiRepository;

import app.mvp.BaseGoodsPresenter;

public class MyOrdersPresenterImpl extends BaseGoodsPresenter<MyOrdersView> implements MyOrdersPresenter {
  /**
   * The next page to request, starting at 1. Every successful response moves it forward, even an
   * empty one.
   */
  private int page = 1;
  /**
   * Stays 0 until a non-empty response arrives. With page still at 1, the guard in loadNextPage
   * lets the first request through.
   */
  private int totalPages = 0;
  /**
   * These flags keep a section header from repeating while its section continues across pages.
   * refresh resets them.
   */
  private boolean hasActiveHeader = false;
  private boolean hasHistoryHeader = false;


  @Inject
  public MyOrdersPresenterImpl(ApiRepository repository,
                               FirebaseAnalytics analytics,
                               AnalyticsManager analyticsManager,
                               RecommendationRepository recommendationRepository) {
    super(repository, analytics, analyticsManager, recommendationRepository);
  }

  private List<OrderListWrapper> groupOrders(List<Order> orders) {
    List<OrderListWrapper> grouped = new ArrayList<>();
    List<Order> history = new ArrayList<>();
    List<Order> active = new ArrayList<>();
    for (Order o : orders) {
      // Orders whose id is the string "null" are left out of both groups.
      if (!o.getId().equals("null")) {
        if (o.isCompleted())
          history.add(o);
        else
          active.add(o);
      }
    }
    if (!ShopUiUtils.isNullOrEmpty(active)) {
      // The active header is added when none has been shown yet, or when a history header came
      // after it. For example, if page 1 has both kinds, both flags end up true, and an active
      // order on page 2 then gets a new active header and clears the history flag.
      if (!hasActiveHeader || hasHistoryHeader) {
        OrderListWrapper wrapper = new OrderListWrapper();
        // Type 0 marks a header row, and wrapOrder uses type 1 for an order row.
        wrapper.type = 0;
        wrapper.headerResId = R.string.active_orders;
        grouped.add(wrapper);
        hasActiveHeader = true;
        hasHistoryHeader = false;
      }
      // Uses Order's natural ordering, and sorts only within this page, not across pages.
      Collections.sort(active);
      for (Order item : active) {
        grouped.add(wrapOrder(item));
      }
    }
    if (!ShopUiUtils.isNullOrEmpty(history)) {
      if (!hasHistoryHeader) {
        OrderListWrapper wrapper = new OrderListWrapper();
        wrapper.type = 0;
        wrapper.headerResId = R.string.complited_history;
        grouped.add(wrapper);
        hasHistoryHeader = true;
      }
      Collections.sort(history);
      for (Order item : history) {
        grouped.add(wrapOrder(item));
      }
    }
    return grouped;
  }

  private OrderListWrapper wrapOrder(Order order) {
    OrderListWrapper o = new OrderListWrapper();
    o.order = order;
    o.type = 1;
    return o;
  }

  @Override
  public void loadNextPage() {
    // Stops once the counter passes the known total. For example, with totalPages 3 and pages 1 to
    // 3 loaded, page is 4 and no request is made.
    if (page > 1 && page > totalPages)
      return;
    subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> response) {
        // A missing or empty page shows the empty state, even when earlier pages are already on
        // screen.
        if (response.data == null
                || ShopUiUtils.isNullOrEmpty(response.data.orders)) getView().showEmptyState();
        else {
          getView().appendOrders(groupOrders(response.data.orders));
          totalPages = response.data.total_pages;
        }
        page++;
      }

      @Override
      public void onError(String error) {

      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> response) {

      }
    }, repository.getActiveOrdersPage(page), true, true);
  }

  @Override
  public void refresh() {
    // Without a signed-in user nothing happens, and the rows and page counter stay as they were.
    if (repository.session.getUser() != null) {
      page = 1;
      getView().clearOrders();
      hasActiveHeader = false;
      hasHistoryHeader = false;
      loadFirstPage();
    }
  }

  @Override
  public boolean isAuthorized() {
    // Returns whether the city cache reports Google Pay as available. The fragment uses this to
    // offer Google Pay and to preselect it.
    return repository.cityCache.isGooglePayAvailable();
  }

  /**
   * Has no page guard and requests whatever page is current. refresh sets it to 1 before calling
   * this.
   */
  public void loadFirstPage() {
    subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> response) {
        if (response.data == null
                || ShopUiUtils.isNullOrEmpty(response.data.orders)) getView().showEmptyState();
        else {
          getView().showOrders(groupOrders(response.data.orders));
          totalPages = response.data.total_pages;
        }
        page++;
      }

      @Override
      public void onError(String error) {

      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> response) {

      }
    }, repository.getActiveOrdersPage(page), true, true);
  }

  @Override
  public void cancelOrder(Order order) {
    subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> response) {
        // Shows the title of the first error. When there are none, it refreshes so the cancelled
        // order's new state is loaded.
        if (!ShopUiUtils.isNullOrEmpty(response.errors))
          getView().showError(response.errors.get(0).getTitle());
        else refresh();
      }

      @Override
      public void onError(String error) {

      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> response) {
        if (!ShopUiUtils.isNullOrEmpty(response.errors))
          getView().showError(response.errors.get(0).getTitle());
        else refresh();
      }
    }, repository.cancelOrder(order.getId()), true, false);

  }

  @Override
  public void resume() {
    super.resume();
    // Shows the auth state before refresh, so the panel is right even when refresh does nothing
    // because no user is signed in.
    getView().showAuthState(repository.session.getUser() != null);
    refresh();
  }
}
