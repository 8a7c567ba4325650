package app.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Assigns presenter directly to the field, so ReportErrorFragment must keep it non-private.
 */
@DaggerGenerated
public final class ReportErrorFragmentInjector implements MembersInjector<ReportErrorFragment> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.ReportErrorFragment.presenter")
  public static void injectPresenter(ReportErrorFragment instance, ReportErrorPresenter presenter) {
    instance.presenter = presenter;
  }
}
