/*
 * Generated Dagger injector that sets the presenter field of a StampsFragment from a provider.
 * injectMembers delegates to the static injectPresenter, which assigns the field directly.
 */
package app.stamps;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class StampsFragmentMembersInjector implements MembersInjector<StampsFragment> {
  private final Provider<StampsPresenter> presenterProvider;

  public StampsFragmentMembersInjector(Provider<StampsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StampsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.stamps.StampsFragment.presenter")
  public static void injectPresenter(StampsFragment instance, StampsPresenter presenter) {
    // A plain field write, so the field must stay visible to this package.
    instance.presenter = presenter;
  }
}
