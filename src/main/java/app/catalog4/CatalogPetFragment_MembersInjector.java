/*
 * Sets the presenter field of a CatalogPetFragment from a Provider, calling get() once per
 * injected instance.
 */
package app.catalog4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CatalogPetFragment_MembersInjector implements MembersInjector<CatalogPetFragment> {
  @Override
  public void injectMembers(CatalogPetFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<CatalogPresenter2> presenterProvider;

  public CatalogPetFragment_MembersInjector(Provider<CatalogPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.new_pets.catalog.CatalogPetFragment.presenter")
  public static void injectPresenter(CatalogPetFragment instance, CatalogPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
