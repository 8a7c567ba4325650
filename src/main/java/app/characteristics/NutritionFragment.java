/*
 * Shows a page in a WebView under a title. The page is built by ShopUiUtils.encodeHtmlPage from
 * the "url" argument, and the title comes from the "title" argument. newInstance stores the
 * arguments and wraps the fragment in a Cicerone screen. onCreate injects dependencies and reads
 * both strings. onCreateView does all view and WebView setup in one pass.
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

public class NutritionFragment extends BaseFragment {

    String title;
    String url;

    public static SupportAppScreen newInstance(Bundle args) {
        final NutritionFragment fragment = new NutritionFragment();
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
        getRouter6().exit();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LapyApplication.Companion.getInstance().createComponent("main", "nutrition").inject(this);
        // Either value is null when its key is missing from the arguments.
        url      = getArguments().getString("url");
        title = getArguments().getString("title");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View progress = inflater.inflate(R.layout.nutrition_frg, null);


        TextView titleView = findTitleView(progress);
        titleView.setText(title);

        WebView webView = progress.findViewById(R.id.webView);
        // getDimension returns a float pixel value, and the int cast drops the fraction, so 56.7
        // becomes 56. The two sizes below come from getDimensionPixelSize instead.
        int appBarHeight = (int)getResources().getDimension(R.dimen.actionBarHeight);
        int defaultPadding = getResources().getDimensionPixelSize(R.dimen.html_default_padding);
        int defaultFont = getResources().getDimensionPixelSize(R.dimen.html_default_font);

        String html = ShopUiUtils.encodeHtmlPage(getBaseActivity(), url, appBarHeight, defaultPadding, defaultFont);

        // Unlike CharacteristicsFragment, this fragment leaves JavaScript at its default. The page
        // is fitted to the viewport width and loaded as base64 data.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadData(html, "text/html; charset=utf-8", "base64");

        return progress;
    }

}
