/*
 * Fills NewsFragment's presenter field from a Provider. Each injectMembers call gets one
 * NewsPresenter from the provider and passes it to the static injectPresenter, which writes the
 * package-private field directly.
 */
package app.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NewsFragmentInjector implements MembersInjector<NewsFragment> {
  private final Provider<NewsPresenter> presenterProvider;

  public NewsFragmentInjector(Provider<NewsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.NewsFragment.presenter")
  public static void injectPresenter(NewsFragment instance, NewsPresenter presenter) {
    instance.presenter = presenter;
  }
}
