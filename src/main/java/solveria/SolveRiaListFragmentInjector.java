/*
 * Sets the presenter field of a SolveRiaListFragment: injectMembers fetches one presenter from the
 * provider and passes it to injectPresenter, which assigns the field directly.
 */
package solveria;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SolveRiaListFragmentInjector implements MembersInjector<SolveRiaListFragment> {
  private final Provider<SolveRiaPresenter> presenterProvider;

  public SolveRiaListFragmentInjector(Provider<SolveRiaPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SolveRiaListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.shops.SolveRiaListFragment.presenter")
  public static void injectPresenter(SolveRiaListFragment instance,
      SolveRiaPresenter presenter) {
    instance.presenter = presenter;
  }
}
