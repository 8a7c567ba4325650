/*
 * Shows the user's orders in a paging list, with MyOrdersPresenter doing the loading. onCreateView
 * finds the views, hooks the list's scroll-to-bottom callback to loadNextPage and attaches itself
 * to the presenter. onResume resumes the presenter, which reloads, and onDestroyView destroys it.
 * The presenter drives the screen through the MyOrdersView callbacks: showOrders creates or reuses
 * the adapter, appendOrders adds a page, clearOrders drops the adapter, and showEmptyState and
 * showAuthState reuse one empty panel with different text and button actions. Row taps from the
 * adapter open details or payment, or show a confirmation dialog before calling the presenter.
 */
package ui.myorders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.models.CartParam;
import com.zaldanix.lapy.models.Checkout;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.models.OrderListWrapper;
import com.zaldanix.lapy.models.PayTypeItem;
import com.zaldanix.lapy.models.PayVariant;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.views.PaginationRecyclerView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.mvp.AuthInjectedFragment;
import app.injection.base.OrderDetailsFragment;
import app.di.network.CheckoutPayFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class MyOrdersFragment extends AuthInjectedFragment implements MyOrdersView {
  /**
   * Null until the first showOrders and again after clearOrders. While it is null, appendOrders
   * drops the page it receives.
   */
  private OrderListAdapter adapter;
  PaginationRecyclerView ordersList;
  View emptyView;
  TextViewFontExt loginButton;
  TextViewFontExt emptyText;

  @Inject MyOrdersPresenter presenter;

  /**
   * Returns Unit to fit the Kotlin callback type that setOnScrolledToBottom takes.
   */
  private Unit onLoadMore() {
    presenter.loadNextPage();
    return null;
  }

  private void confirmCancel(Order order) {
    // Only a positive answer cancels. cancelOrder in the presenter refreshes the list when the
    // server returns no errors.
    ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.cancel_order_),
            getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
              @Override
              public void onPositiveChosen(int which) {
                presenter.cancelOrder(order);
              }

              @Override
              public void onNegativeChosen() {
                // nothing, just close
              }
            });
  }

  private void openDetails(Order order) {
    Bundle bundle = new Bundle();
    // The order travels under the key "orderInHistory", and the details screen must read the same
    // key.
    bundle.putSerializable("orderInHistory", order);
    getRouter().navigateTo(OrderDetailsFragment.newScreen(bundle));
  }

  /**
   * This and the next three callbacks return Unit to match the Kotlin function types the adapter
   * takes. Each one forwards the tapped order.
   */
  private Unit onDetailsClicked(Order order) {
    openDetails(order);
    return null;
  }

  private Unit onPayClicked(Order order) {
    openPayment(order);
    return null;
  }

  private Unit onAddToCartClicked(Order order) {
    confirmAddToCart(order);
    return null;
  }

  private Unit onCancelClicked(Order order) {
    confirmCancel(order);
    return null;
  }

  /**
   * Builds the payment options for one order. The cashless card option is always present, and
   * Google Pay is added only when presenter.isAuthorized() is true. When it is true, the result is
   * two variants with payType android preselected; when false, one variant with cashless.
   */
  private void openPayment(Order order) {
    ArrayList<Order> orderList = new ArrayList<>();
    List<PayTypeItem> payTypes = new ArrayList<>();
    PayTypeItem cashPayType = new PayTypeItem();
    cashPayType.payTypeCart = Checkout.PayType.cashless;
    cashPayType.payType = CartParam.PayType.cashless;
    cashPayType.name = getString(R.string.cashless_card);
    payTypes.add(cashPayType);
    if (presenter.isAuthorized()) {
      PayTypeItem gPayPayType = new PayTypeItem();
      gPayPayType.payTypeCart = Checkout.PayType.google_pay;
      gPayPayType.payType = CartParam.PayType.android;
      gPayPayType.name = getString(R.string.google_pay);
      payTypes.add(gPayPayType);
    }
    List<PayVariant> payVariants = new ArrayList<>();
    for (PayTypeItem type : payTypes) {
      PayVariant variant = new PayVariant();
      variant.setPayType(type);
      payVariants.add(variant);
    }
    // Overwrites payVariants and payType on the passed order itself before it is put into the
    // bundle.
    order.payVariants = payVariants;

    order.payType = presenter.isAuthorized() ? CartParam.PayType.android
            : CartParam.PayType.cashless;
    orderList.add(order);

    Bundle bundle = new Bundle();
    // The payment screen receives a one-element list under "orderList" and "isOnline" set to true.
    bundle.putSerializable("orderList", orderList);
    bundle.putBoolean("isOnline", true);
    getRouter().navigateTo(CheckoutPayFragment.newInstance(bundle));
  }

  private void confirmAddToCart(Order order) {
    ShopUiUtils.showAlertDialog(getContext(), getString(R.string.goods_to_cart), null, "OK",
            getString(R.string.cancel), new ShopUiUtils.ChoiceListener() {
              @Override
              public void onPositiveChosen(int which) {
                // Sends the goods from the order's cart parameters to the presenter.
                presenter.addItemsToCart(order.getCartParam().getGoods());
              }

              @Override
              public void onNegativeChosen() {
              }
            });
  }

  public static SupportAppScreen createScreen() {
    // The screen holds one fragment created here, and every getFragment call returns that same
    // instance.
    MyOrdersFragment fragment = new MyOrdersFragment();
    return new SupportAppScreen() {
      @Override
      public Fragment getFragment() {
        return fragment;
      }
    };
  }

  @Override
  public boolean onBackPressed() {
    // Returning true marks the back press as handled after leaving this route.
    getRouter().exit();
    return true;
  }

  @Override
  public void showError(String error) {
    // A null negative label leaves only OK. Tapping it calls refresh, which reloads from page 1
    // only when a user is signed in.
    ShopUiUtils.showAlertDialog(getContext(), null, error, "OK", null, new ShopUiUtils.ChoiceListener() {
      @Override
      public void onPositiveChosen(int which) {
        presenter.refresh();
      }

      @Override
      public void onNegativeChosen() {

      }
    });
  }

  @Override
  public void clearOrders() {
    // Dropping and detaching the adapter makes the next showOrders build a new one instead of
    // reusing the old one.
    adapter = null;
    ordersList.setAdapter(null);
  }

  @Override
  public void showEmptyState() {
    emptyView.setVisibility(View.VISIBLE);
    loginButton.setText(R.string.to_catalog);
    emptyText.setText(R.string.no_orders);
    // This button and the text are shared with showAuthState, and each state replaces the text and
    // the click listener.
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bus.post(new ShowCatalogEvent());
        getBaseActivity().openCatalog();
      }
    });

  }

  @Override
  public void appendOrders(List<OrderListWrapper> orders) {
    if (adapter != null) adapter.addItems(orders);
  }

  @Override
  public void onCartUpdated() {
    super.onCartUpdated();
  }

  @Override
  public void showOrders(List<OrderListWrapper> orders) {
    emptyView.setVisibility(View.GONE);
    // A reused adapter has its items replaced by setItems and is set on the list again.
    if (adapter == null) adapter = new OrderListAdapter(this::onDetailsClicked, this::onPayClicked, this::onAddToCartClicked,
            this::onCancelClicked);
    adapter.setItems(orders);
    ordersList.setAdapter(adapter);
  }

  @Override
  public void showAuthState(boolean authorized) {
    // When signed out, shows the panel with a login button. When signed in, it only hides the
    // panel, and later presenter callbacks decide what shows.
    if (!authorized) {
      emptyView.setVisibility(View.VISIBLE);
      loginButton.setText(R.string.auth);
      emptyText.setText(R.string.order_empty);
      loginButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getBaseActivity().startActivity(new Intent(getContext(), LoginActivity.class));
        }
      });
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated with a null parent, so the root element's layout_ attributes are not applied.
    View view = inflater.inflate(R.layout.my_order_frg,null);

    ordersList = view.findViewById(R.id.rv);
    ordersList.addItemDecoration(
        new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
    // Reaching the bottom calls loadNextPage, which stops requesting once the page counter passes
    // the total page count.
    ordersList.setOnScrolledToBottom(this::onLoadMore);
    emptyView = view.findViewById(R.id.emptyMyOrder);
    loginButton = view.findViewById(R.id.btnToLogin);
    emptyText = view.findViewById(R.id.txtEmptyMyOrder);

    // Attaches only after the views are found, because presenter callbacks touch them.
    presenter.attachView(this, null);
    return view;

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.destroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The presenter's resume shows the auth state and refreshes, so the list reloads on every
    // resume.
    presenter.resume();
  }

  @Override
  public void showProgress() {
    showLockProgress();
  }

  @Override
  public void hideProgress() {
    hideLockProgress();
  }

  /**
   * This and showFavoriteProgress are required by GoodsView, but this screen shows no favorites.
   */
  @Override
  public void updateFavorite(String id, boolean favorite) {
    // nothing
  }

  @Override
  public void showFavoriteProgress(String id, boolean favorite) {
    // nothing
  }
}
