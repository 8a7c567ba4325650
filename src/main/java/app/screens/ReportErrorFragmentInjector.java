/*
 * Sets ReportErrorFragment's presenter from a Provider. Each injectMembers call requests one
 * ReportErrorPresenter and hands it to the static injectPresenter, which assigns the
 * package-private field.
 */
package app.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ReportErrorFragmentInjector implements MembersInjector<ReportErrorFragment> {
  private final Provider<ReportErrorPresenter> presenterProvider;

  public ReportErrorFragmentInjector(Provider<ReportErrorPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReportErrorFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.ReportErrorFragment.presenter")
  public static void injectPresenter(ReportErrorFragment instance, ReportErrorPresenter presenter) {
    instance.presenter = presenter;
  }
}
