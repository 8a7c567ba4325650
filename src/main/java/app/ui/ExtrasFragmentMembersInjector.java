/*
 * Dagger members injector for LogoutFragment: injectMembers assigns a presenter resolved from the
 * provider directly to the presenter field, and the static injectPresenter does the same for a
 * presenter supplied by the caller.
 */
package app.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ExtrasFragmentMembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<LogoutPresenter> presenterProvider;

  public ExtrasFragmentMembersInjector(Provider<LogoutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  @InjectedFieldSignature("app.ui.LogoutFragment.presenter")
  public static void injectPresenter(LogoutFragment instance, LogoutPresenter presenter) {
    instance.presenter = presenter;
  }
}
