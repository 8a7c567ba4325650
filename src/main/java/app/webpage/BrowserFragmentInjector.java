package app.webpage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class BrowserFragmentInjector implements MembersInjector<WebPageFragment> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.browser.BrowserFragment.presenter")
  public static void injectPresenter(WebPageFragment instance, WebPagePresenter presenter) {
    // Sets the field directly, so WebPageFragment.presenter must stay non-private and visible from
    // app.webpage.
    instance.presenter = presenter;
  }
}
