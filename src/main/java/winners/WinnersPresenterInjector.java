/*
 * Dagger members injector for WinnersFragment. It keeps a provider of WinnersPresenter and writes
 * one presenter from it into the fragment's presenter field on each injection.
 */
package winners;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WinnersPresenterInjector implements MembersInjector<WinnersFragment> {
  private final Provider<WinnersPresenter> presenterProvider;

  public WinnersPresenterInjector(Provider<WinnersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WinnersFragment instance) {
    // A new provider call happens on every injection, so sharing depends on how the provider is
    // bound.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.chances.winners.WinnersFragment.presenter")
  public static void injectPresenter(WinnersFragment instance, WinnersPresenter presenter) {
    instance.presenter = presenter;
  }
}
