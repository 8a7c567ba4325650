/*
 * Dagger members injector for the personal offers fragment. It holds a provider of the presenter
 * and, when asked to inject a fragment, takes one presenter from the provider and writes it into
 * the fragment's presenter field.
 */
package app.ui.screens;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalOffersFragmentInjector implements MembersInjector<PersonalOffersFragment> {
  private final Provider<PersonalOffersPresenter> presenterProvider;

  public PersonalOffersFragmentInjector(Provider<PersonalOffersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PersonalOffersFragment instance) {
    // Requests a presenter from the provider on each call, so whether instances are shared depends
    // on the provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.my_orders.PersonalOffersFragment.presenter")
  public static void injectPresenter(PersonalOffersFragment instance,
      PersonalOffersPresenter presenter) {
    // Direct field write; this works because presenter is package-private and this class is in the
    // same package.
    instance.presenter = presenter;
  }
}
