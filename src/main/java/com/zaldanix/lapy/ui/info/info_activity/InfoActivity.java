/*
 * Ties an info screen to InfoPresenter: onCreate attaches the view and requests the page named by
 * the type extra, and the presenter answers through showInfo. The view is attached again on each
 * resume and detached on each stop, so it is not attached while the screen is stopped.
 */
package com.zaldanix.lapy.ui.info.info_activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Info;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import javax.inject.Inject;

import app.di.network3.InfoPresenter;
import app.di.network3.InfoView;
import app.mvp.InjectableActivity;

/**
 * Shows the info/ page named by the "type" extra (for example "delivery" or "register_terms"):
 * its title and its html.
 */
public class InfoActivity extends InjectableActivity implements InfoView {

    @Inject
    InfoPresenter presenter;

    private WebView webView;
    private TextViewFontExt titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_web_frg);

        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.txtWhiteTitle);

        presenter.attachView(this, null);
        presenter.loadInfo(getIntent().getStringExtra("type"));
    }

    @Override
    public void showInfo(Info info) {
        titleView.setText(info.getTitle());
        int htmlPadding = getResources().getDimensionPixelSize(R.dimen.html_default_padding);
        int htmlFont = getResources().getDimensionPixelSize(R.dimen.html_default_font);
        // Passing base64 as the encoding means the encodeHtmlPage result must be base64 text; the
        // charset in the MIME type applies after decoding.
        webView.loadData(
                ShopUiUtils.encodeHtmlPage(this, info.getHtml(), htmlPadding, htmlPadding, htmlFont),
                "text/html; charset=utf-8",
                "base64"
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Destroying only when the activity is finishing keeps the presenter through pauses that
        // return to this screen.
        if (isFinishing())
            presenter.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }
}
