/*
 * Dagger-generated injector that copies four providers' values into BaseChangePageFragment's
 * fields: the preference storage and the card-number, contacts and card-change presenters.
 */
package seldenex;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class BaseChangePageFragment_MembersInjector implements MembersInjector<BaseChangePageFragment> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  /**
   * The numbered provider names map to fields as follows: presenter1 to cardPresenter, presenter3
   * to contactsPresenter and presenter4 to activatePresenter.
   */
  private final Provider<CardNumberPresenter> presenter1Provider;

  private final Provider<ContactsPresenter> presenter3Provider;

  private final Provider<CardChangePresenter> presenter4Provider;

  public BaseChangePageFragment_MembersInjector(
      Provider<PreferenceStorage> preferencesHelperProvider,
      Provider<CardNumberPresenter> presenter1Provider,
      Provider<ContactsPresenter> presenter3Provider,
      Provider<CardChangePresenter> presenter4Provider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenter1Provider = presenter1Provider;
    this.presenter3Provider = presenter3Provider;
    this.presenter4Provider = presenter4Provider;
  }

  @Override
  public void injectMembers(BaseChangePageFragment instance) {
    // Fields are filled in a fixed order with one get() per provider per call. Whether pages share
    // instances depends on each provider's scope.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectCardPresenter(instance, presenter1Provider.get());
    injectContactsPresenter(instance, presenter3Provider.get());
    injectActivatePresenter(instance, presenter4Provider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex_change.BaseChangePageFragment.preferencesHelper")
  public static void injectPreferencesHelper(BaseChangePageFragment instance,
      PreferenceStorage preferencesHelper) {
    // Fields are assigned directly, so they must stay non-private and visible in the seldenex
    // package.
    instance.preferencesHelper = preferencesHelper;
  }

  /**
   * Paired with the presenter1 provider in injectMembers, and assigns cardPresenter directly in
   * the same way as the method above.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex_change.BaseChangePageFragment.presenter1")
  public static void injectCardPresenter(BaseChangePageFragment instance,
      CardNumberPresenter cardPresenter) {
    instance.cardPresenter = cardPresenter;
  }

  /**
   * Paired with the presenter3 provider, and fills contactsPresenter.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex_change.BaseChangePageFragment.presenter3")
  public static void injectContactsPresenter(BaseChangePageFragment instance,
      ContactsPresenter contactsPresenter) {
    instance.contactsPresenter = contactsPresenter;
  }

  /**
   * Paired with the presenter4 provider, and fills activatePresenter, which the card-change page
   * uses.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex_change.BaseChangePageFragment.presenter4")
  public static void injectActivatePresenter(BaseChangePageFragment instance,
      CardChangePresenter activatePresenter) {
    instance.activatePresenter = activatePresenter;
  }
}
