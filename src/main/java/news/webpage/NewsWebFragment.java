/*
 * Shows a news page in a WebView, loading the URL taken from the "url" argument. Progress is shown
 * from page start to page finish, and any SSL error cancels the load. When a page title arrives
 * while the current URL contains "catalog", the page is blanked and the app switches to its
 * catalog. Back also blanks the page before it exits through the router.
 */
package news.webpage;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.ShowCatalogEvent;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class NewsWebFragment extends BaseFragment {

    WebView webView;
    /**
     * Read in onCreate and loaded in onCreateView, which follows it in the fragment lifecycle.
     */
    String newsUrl;

    /**
     * The caller's bundle must hold a "url" string; a null bundle makes onCreate throw.
     */
    public static SupportAppScreen createScreen(Bundle args) {

        NewsWebFragment fragment = new NewsWebFragment();
        fragment.setArguments(args);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }



    @Override
    public boolean onBackPressed() {
        // Turning off JavaScript and loading a blank page stops the current page before the screen
        // closes.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl("about:blank");
        getRouter6().exit();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // A missing key gives null here, and that null is later passed to loadUrl.
        newsUrl = args.getString("url");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_item_frg, null);
        webView = (WebView)view.findViewById(R.id.webView);
        // The included view in this layout is hidden for news pages.
        view.findViewById(R.id.include).setVisibility(View.GONE);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        // setImportantForAutofill exists only from API 26, so older devices skip it.
        if(Build.VERSION.SDK_INT >= 26){
            webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
               hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
               showProgress();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate fails, with no way to
                // proceed past the error.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The check is a plain substring match on the whole URL, so a path like
                // ".../catalog/..." or a query that contains "catalog" both trigger it, on every
                // title received.
                if (view.getUrl().contains("catalog")) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.loadUrl("about:blank");
                    // The event is posted before the activity opens the catalog.
                    bus.post(new ShowCatalogEvent());
                    getBaseActivity().openCatalog();
                }
            }


            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        });
        webView.loadUrl(newsUrl);
        webView.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, because this screen does not show it.
        setFooterVisible(false);
    }
}
