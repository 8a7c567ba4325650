/*
 * Gives QuestionFragment its presenter. injectMembers fetches one from the held provider on each
 * call and stores it through the static injectPresenter. That method writes the fragment's
 * package-visible field and can also be called directly.
 */
package app.quest;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuestionFragment_MembersInjector implements MembersInjector<QuestionFragment> {
  private final Provider<QuestionPresenter> presenterProvider;

  public QuestionFragment_MembersInjector(Provider<QuestionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuestionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.quest.questFragments.QuestionFragment.presenter")
  public static void injectPresenter(QuestionFragment instance, QuestionPresenter presenter) {
    instance.presenter = presenter;
  }
}
