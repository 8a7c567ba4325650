/*
 * Shows a payment form in a WebView, and when the page reaches a completion address it marks the
 * orders being paid as paid and swaps to a success panel. The orders, the form URL and an isOnline
 * flag come from the arguments built by newScreen; the navigator is injected in onCreate before
 * they are read. The next button calls proceedAfterPayment, which checks each order's paid state
 * and picks the next screen. That is the order screen through the main navigator or a ticket
 * screen, or the payment choice again when some order is still unpaid. Each page load locks the UI
 * with progress from start to finish.
 */
package app.checkout;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Order;
import com.zaldanix.lapy.ui.main.MainNavigation;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import app.di.network.CheckoutPayFragment;
import ticket.TicketDobrolapFragment;
import app.ui.common.ErrorLogger;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class PaymentWebFragment extends BaseFragment {

    /**
     * Set by the injection in onCreate; used only by proceedAfterPayment in the isOnline branch.
     */
    @Inject
    MainNavigation mainNavigator;

    View rootView;
    WebView webView;
    View successContainer;
    TextViewFontExt nextButton;
    String formUrl;
    /**
     * Once every order is paid, chooses between navigator-based order screens (true) and ticket
     * screens (false).
     */
    private boolean isOnline = false;
    /**
     * Shared state: showSuccess sets paid flags on these objects and proceedAfterPayment reads
     * them. The list must hold at least one order, because the first order's id and cart
     * parameters are used.
     */
    private List<Order> orders;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so mainNavigator is set before anything can use it; the component
        // is requested with the names main and payment_web.
        LapyApplication.Companion.getInstance().createComponent("main", "payment_web").inject(this);
        formUrl = getArguments().getString("formUrl");
        isOnline = getArguments().getBoolean("isOnline");
        orders = (List<Order>) getArguments().getSerializable("orders");
    }

    @Override
    public void showProgress() {
        // The locking variant of progress is used here, and the web client calls it on each page
        // start and finish.
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are inflated and setupWebView runs only on the first call, so the form is not
        // reloaded when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.payment_web_frg, null);
            webView = (WebView) rootView.findViewById(R.id.web);
            successContainer = rootView.findViewById(R.id.successContainer);
            nextButton = (TextViewFontExt) rootView.findViewById(R.id.btnNext);
            nextButton.setOnClickListener(v -> {
                onNextClick(v);
            });
            findTitleView(rootView).setText(R.string.payment);
            setupWebView();
        }
        return rootView;
    }

    private void onNextClick(View view) {
        proceedAfterPayment();
    }

    /**
     * Only orders flagged currentPay are marked, both as cashless and as paid; others keep their
     * state, so proceedAfterPayment can still find unpaid ones. It can run again on each title
     * from a completion page, which changes nothing because it only sets flags to true.
     */
    private void showSuccess() {
        webView.setVisibility(View.GONE);
        successContainer.setVisibility(View.VISIBLE);
        for (Order order : orders) {
            if (order.currentPay) {
                order.isPaidCashless = true;
                order.setPaid(true);
            }
        }
    }

    /**
     * The order list must be Serializable, or the cast fails; it is stored under orders, the flag
     * under isOnline and the URL under formUrl, the keys onCreate reads.
     */
    public static SupportAppScreen newScreen(List<Order> orders, boolean isOnline, String url) {
        PaymentWebFragment fragment = new PaymentWebFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", (Serializable) orders);
        bundle.putBoolean("isOnline", isOnline);
        bundle.putString("formUrl", url);
        fragment.setArguments(bundle);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }


    private void setupWebView() {
        // Overview mode together with a wide viewport scales the form page to fit the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();

                // Completion is detected from the current URL each time a page title arrives, not
                // from onPageFinished.
                ErrorLogger.logTagLine("onReceivedTitle", url);
                url.contains("finish.do");
                // These pages mean the payment has been completed
                if (url.contains("/sale/order/complete/") || url.contains("/sale/payment/")) {
                    showSuccess();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each page start locks the UI and each finish unlocks it, so every redirect
                // inside the form shows its own progress.
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with an invalid certificate are never loaded
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only logs the request; the superclass result is returned, so the WebView goes on
                // loading the URL itself.
                ErrorLogger.logTagLine("shouldOverrideUrlLoading-request", request.toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same logging for the URL-only form of the callback, again leaving loading to the
                // WebView.
                ErrorLogger.logTagLine("shouldOverrideUrlLoading", url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // Loading starts only after both clients are set, so even the first page gets progress and
        // completion handling.
        webView.loadUrl(formUrl);
    }


    /**
     * An order counts as paid if either flag is set. With two orders where only the first had
     * currentPay, showSuccess marks the first, the second has neither flag, so allPaid is false
     * and the user goes to CheckoutPayFragment with the full list.
     */
    public void proceedAfterPayment() {
        boolean allPaid = true;
        for (Order o : orders) {
            if (!o.isPaidCashless && !o.isPaid()) {
                allPaid = false;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("orderList", (Serializable) orders);
        // The online branch opens only the first order's id, even when several orders were paid.
        String orderId = orders.get(0).getId();
        if (allPaid) {
            if (isOnline) {
                // Online: the order is opened in a way that depends on the current tab. From the
                // Cart tab the cart is shown first, then the order detail is opened and a
                // ShowCatalogEvent is posted.
                if (mainNavigator.getCurrentTab() == MainNavigation.Tab.Orders) {
                    mainNavigator.openOrderFromHistory(orderId);
                } else if (mainNavigator.getCurrentTab() == MainNavigation.Tab.Cart) {
                    mainNavigator.showCart();
                    mainNavigator.openOrderDetail(orderId);
                    bus.post(new ShowCatalogEvent());
                } else {
                    mainNavigator.openOrderDetail(orderId);
                }

            } else {
                // Offline: the first order's delivery type picks the ticket screen, 8 leading to
                // TicketDobrolapFragment and any other value to TicketFragment; both get the order
                // list under orderList.
                if (orders.get(0).getCartParam().getDeliveryType().equals(8)) {
                    getRouter6().navigateTo(TicketDobrolapFragment.newScreen(bundle));
                } else {
                    getRouter6().navigateTo(TicketFragment.createScreen(bundle));
                }

            }
        } else {
            // Some order is still unpaid: goes back to payment selection with the same list,
            // including orders already marked paid.
            getRouter6().navigateTo(CheckoutPayFragment.newInstance(bundle));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden again on every resume while this screen is shown.
        setFooterVisible(false);
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves without calling proceedAfterPayment, so no navigation based on paid state
        // happens.
        getRouter6().exit();
        return true;
    }

}
