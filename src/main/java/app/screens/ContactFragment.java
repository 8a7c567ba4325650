/*
 * Shows a contacts screen: an HTML page fetched from the server and rendered in a WebView, plus
 * two tappable phone numbers that open the dialer. onCreate injects ContactPresenter. onCreateView
 * wires the views and then attaches the presenter, which starts the page request. The result comes
 * back through showInfo, and onDestroyView calls the presenter's destroy. createScreen wraps the
 * fragment in a Cicerone screen, and a back press exits the router.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import app.mvp.BaseFragment;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Info;
import com.zaldanix.lapy.tools.ShopUiUtils;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ContactFragment extends BaseFragment implements InfoView {

  /**
   * The fragment is created once, and every getFragment call on the returned screen object hands
   * back that same instance.
   */
  public static SupportAppScreen createScreen() {
    final ContactFragment fragment = new ContactFragment();
    return new SupportAppScreen() {
      @Override public Fragment getFragment() {
        return fragment;
      }
    };
  }

  /**
   * Returning true marks the back press as handled once the router has left this screen.
   */
  @Override public boolean onBackPressed() {
    getRouter6().exit();
    return true;
  }

  WebView webView;
  @Inject
  ContactPresenter presenter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before onCreateView, because the presenter field used there is filled only by
    // this injection.
    LapyApplication.Companion.getInstance().createComponent("main", "contacts").inject(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.contact_frg, null);
    webView = view.findViewById(R.id.webView);
    view.findViewById(R.id.txtPhone1).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        callFirstPhone();
      }
    });

    view.findViewById(R.id.txtPhone2).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        callSecondPhone();
      }
    });
    TextView txtTitle = findTitleView(view);
    txtTitle.setText(R.string.contacts);
    // Attaching starts the contacts request, so webView is assigned above first, ready for
    // showInfo to use.
    presenter.attachView(this, null);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    presenter.destroy();
  }

  public void callFirstPhone() {
    ShopUiUtils.dialPhone(getBaseActivity(), getString(R.string.contact_phone1));
  }

  public void callSecondPhone() {
    ShopUiUtils.dialPhone(getBaseActivity(), getString(R.string.contact_phone2));
  }

  @Override public void showInfo(Info info) {
    // Padding and font size are read as pixel sizes from dimension resources and passed with the
    // page HTML to encodeHtmlPage. loadData is then told the returned string is base64-encoded
    // UTF-8 HTML.
    int defaultPadding = getResources().getDimensionPixelSize(R.dimen.html_default_padding);
    int defaultFont = getResources().getDimensionPixelSize(R.dimen.html_default_font);
    String page = ShopUiUtils.encodeHtmlPage(getBaseActivity(), info.getHtml(), 0, defaultPadding, defaultFont);
    webView.loadData(page, "text/html; charset=utf-8", "base64");
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setJavaScriptEnabled(true);
  }
}
