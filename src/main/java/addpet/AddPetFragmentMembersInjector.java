/*
 * Dagger members injector that fills the presenter field of the add-pet fragment with an instance
 * taken from the supplied provider.
 */
package addpet;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AddPetFragmentMembersInjector implements MembersInjector<AddPetFragment> {
  private final Provider<AddPetPresenter> presenterProvider;

  public AddPetFragmentMembersInjector(Provider<AddPetPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddPetFragment instance) {
    // Each call asks the provider for a presenter, so whether instances are shared depends on the
    // provider's binding, and then hands the field write to the static helper.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.pets.add_pet.AddMyPetFragment.presenter")
  public static void injectPresenter(AddPetFragment instance, AddPetPresenter presenter) {
    instance.presenter = presenter;
  }
}
