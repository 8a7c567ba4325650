/*
 * Shows characteristics text from the fragment arguments, stored under "characteristics", as an
 * HTML page in a WebView under a fixed title. newInstance stores the arguments and wraps the
 * fragment in a Cicerone screen. onCreate injects dependencies and reads the text. onCreateView
 * inflates the layout, captures the WebView and then calls loadHtml, which builds the page with
 * padding and font sizes taken from dimension resources.
 */
package app.characteristics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.BaseFragment;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.tools.ShopUiUtils;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CharacteristicsFragment extends BaseFragment {

    /**
     * Returns a screen whose getFragment hands back this same fragment instance, with the given
     * arguments, on every call.
     */
    public static SupportAppScreen newInstance(Bundle args) {
        final CharacteristicsFragment fragment = new CharacteristicsFragment();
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
        // Back is always consumed: the router leaves this screen, and returning true stops any
        // further back handling.
        getRouter6().exit();
        return true;
    }

    WebView webView;
    String characteristics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LapyApplication.Companion.getInstance().createComponent("main", "characteristics").inject(this);
        // The arguments are the ones newInstance set; getString yields null if the
        // "characteristics" key was never put in them.
        characteristics = getArguments().getString("characteristics");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View progress = inflater.inflate(R.layout.news_item_frg, null);

        // This must be assigned before loadHtml runs, because loadHtml reads the field.
        webView = progress.findViewById(R.id.webView);

        TextView titleView = findTitleView(progress);
        titleView.setText(R.string.characteristics);

        loadHtml();

        return progress;
    }

    private void loadHtml() {
        int webviewPaddingTop = getResources().getDimensionPixelSize(R.dimen.webviewPaddingTop);
        int defaultPadding = getResources().getDimensionPixelSize(R.dimen.html_default_padding);
        int defaultFont = getResources().getDimensionPixelSize(R.dimen.html_default_font);
        webView.setVisibility(View.VISIBLE);
        String html = ShopUiUtils.encodeHtmlPage(getBaseActivity(), characteristics, webviewPaddingTop, defaultPadding, defaultFont);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Because "base64" is passed as the encoding, WebView treats html as base64-encoded data
        // and decodes it before rendering.
        webView.loadData(html, "text/html; charset=utf-8", "base64");
    }

}
