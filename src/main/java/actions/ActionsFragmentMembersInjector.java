/*
 * Dagger members injector for ActionsFragment: injectMembers forwards to the static
 * injectPresenterProvider, which stores the Provider itself in the fragment's presenterProvider
 * field.
 */
package actions;

import com.zaldanix.lapy.ui.actions.actions.ActionsContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ActionsFragmentMembersInjector implements MembersInjector<ActionsFragment> {
  private final Provider<ActionsContract.Presenter> presenterProvider;

  public ActionsFragmentMembersInjector(Provider<ActionsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ActionsFragment instance) {
    injectPresenterProvider(instance, presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.actions.actions.ActionsFragment.presenterProvider")
  public static void injectPresenterProvider(ActionsFragment instance,
      Provider<ActionsContract.Presenter> presenterProvider) {
    // The provider is stored, not a presenter, so no presenter is built here; one is created only
    // when the fragment calls get() on it.
    instance.presenterProvider = presenterProvider;
  }
}
