/*
 * Dagger members injector for CoFragment. It keeps a link-handler provider and a presenter
 * provider, and on each injectMembers call fetches one value from each and assigns it directly to
 * the fragment's package-visible fields. Sitting in the same package as CoFragment is what lets
 * the static setters reach those fields.
 */
package app.ui.profile;

import app.ui.common.DeepLinkHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CoFragmentMembersInjector implements MembersInjector<CoFragment> {
  private final Provider<DeepLinkHandler> linkNavigatorProvider;
  private final Provider<CoPresenter> presenterProvider;

  public CoFragmentMembersInjector(Provider<DeepLinkHandler> linkNavigatorProvider, Provider<CoPresenter> presenterProvider) {
    this.linkNavigatorProvider = linkNavigatorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CoFragment instance) {
    // The link handler is set before the presenter, but neither setter reads the other field, so
    // the order does not change the outcome.
    injectLinkNavigator(instance, linkNavigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.COFragment.linkNavigator")
  public static void injectLinkNavigator(CoFragment instance, DeepLinkHandler linkNavigator) {
    instance.linkNavigator = linkNavigator;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.COFragment.presenter")
  public static void injectPresenter(CoFragment instance, CoPresenter presenter) {
    instance.presenter = presenter;
  }

}
