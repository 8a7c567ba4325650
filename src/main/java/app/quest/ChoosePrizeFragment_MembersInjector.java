/*
 * Sets the presenter field of a ChoosePrizeFragment from a Provider, taking one instance per
 * injectMembers call.
 */
package app.quest;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ChoosePrizeFragment_MembersInjector implements MembersInjector<ChoosePrizeFragment> {
  @Override
  public void injectMembers(ChoosePrizeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<ChoosePrizePresenter> presenterProvider;

  public ChoosePrizeFragment_MembersInjector(Provider<ChoosePrizePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that writes the package-private presenter field directly, so a caller that
   * already holds a presenter needs no Provider.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.quest.questFragments.ChoosePrizeFragment.presenter")
  public static void injectPresenter(ChoosePrizeFragment instance,
      ChoosePrizePresenter presenter) {
    instance.presenter = presenter;
  }
}
