package app.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class NewsFragmentInjector implements MembersInjector<NewsFragment> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.NewsFragment.presenter")
  public static void injectPresenter(NewsFragment instance, NewsPresenter presenter) {
    instance.presenter = presenter;
  }
}
