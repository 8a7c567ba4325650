/*
 * Injects the presenter field of a FeedbackFragment: injectMembers takes one presenter from the
 * provider and passes it to injectPresenter, which assigns the field directly.
 */
package app.ui.feedback;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FeedbackFragmentInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackFragmentInjector(Provider<FeedbackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // Each call fetches from the provider again rather than keeping an earlier presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.feedback.FeedbackFragment.presenter")
  public static void injectPresenter(FeedbackFragment instance, FeedbackPresenter presenter) {
    instance.presenter = presenter;
  }
}
