package app.ui.profile;

import app.ui.common.DeepLinkHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Assigns CoFragment's linkNavigator and presenter directly. Both fields need package access and
 * must keep their names.
 */
@DaggerGenerated
public final class CoFragmentMembersInjector implements MembersInjector<CoFragment> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.COFragment.linkNavigator")
  public static void injectLinkNavigator(CoFragment instance, DeepLinkHandler linkNavigator) {
    instance.linkNavigator = linkNavigator;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.COFragment.presenter")
  public static void injectPresenter(CoFragment instance, CoPresenter presenter) {
    instance.presenter = presenter;
  }

}
