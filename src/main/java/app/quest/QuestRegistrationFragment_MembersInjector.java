/*
 * Supplies QuestRegistrationFragment with its presenter. injectMembers asks the held provider for
 * a presenter and stores it through the static injectPresenter. That method writes the fragment's
 * package-visible field, and other code can also call it directly with a ready presenter.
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
public final class QuestRegistrationFragment_MembersInjector implements MembersInjector<QuestRegistrationFragment> {
  private final Provider<QuestRegistrationPresenter> presenterProvider;

  public QuestRegistrationFragment_MembersInjector(Provider<QuestRegistrationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuestRegistrationFragment instance) {
    // Calls get() once per injection; whether each call returns a new or shared presenter depends
    // on the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.quest.questFragments.QuestRegistrationFragment.presenter")
  public static void injectPresenter(QuestRegistrationFragment instance,
      QuestRegistrationPresenter presenter) {
    instance.presenter = presenter;
  }
}
