/*
 * Dagger-generated injector that sets the fragment's presenter field. create stores a Provider,
 * and each injectMembers call asks it for a presenter and assigns it through injectPresenter,
 * which components can also call directly.
 */
package app.ui.protection;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AddProtectionPetFragmentMembersInjector implements MembersInjector<AddProtectionPetFragment> {
  @Override
  public void injectMembers(AddProtectionPetFragment instance) {
    // Whether each call gets a new presenter depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<AddProtectionPetFragment> create(
      Provider<AddProtectionPetPresenter> presenterProvider) {
    return new AddProtectionPetFragmentMembersInjector(presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.new_pets.AddProtectionPetFragment.presenter")
  public static void injectPresenter(AddProtectionPetFragment instance,
      AddProtectionPetPresenter presenter) {
    instance.presenter = presenter;
  }

  private final Provider<AddProtectionPetPresenter> presenterProvider;

  private AddProtectionPetFragmentMembersInjector(
      Provider<AddProtectionPetPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
