package app.stamps;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the presenter field directly, so that field must stay non-private.
 */
@DaggerGenerated
public final class StampsFragmentMembersInjector implements MembersInjector<StampsFragment> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.stamps.StampsFragment.presenter")
  public static void injectPresenter(StampsFragment instance, StampsPresenter presenter) {
    // Plain assignment with no null check; a null presenter is stored as is.
    instance.presenter = presenter;
  }
}
