/*
 * Dagger members injector for ChancesFragment, whose static injectPresenter stores a given
 * ChancesPresenter in the fragment.
 */
package app.chances;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ChancesFragmentMembersInjector implements MembersInjector<ChancesFragment> {
  @Override
  public void injectMembers(ChancesFragment instance) {
    // The component sets the presenter through injectPresenter
  }

  /**
   * Assigns the field directly, so presenter must be non-final and visible from this package.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.chances.chance.ChancesFragment.presenter")
  public static void injectPresenter(ChancesFragment instance, ChancesPresenter presenter) {
    instance.presenter = presenter;
  }
}
