/*
 * Sets the presenter field of a WebPageFragment from a provider, drawing one presenter per
 * injectMembers call. injectPresenter writes the field directly, so that field must be reachable
 * from this package.
 */
package app.webpage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BrowserFragmentInjector implements MembersInjector<WebPageFragment> {
  private final Provider<WebPagePresenter> presenterProvider;

  public BrowserFragmentInjector(Provider<WebPagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WebPageFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.browser.BrowserFragment.presenter")
  public static void injectPresenter(WebPageFragment instance, WebPagePresenter presenter) {
    instance.presenter = presenter;
  }
}
