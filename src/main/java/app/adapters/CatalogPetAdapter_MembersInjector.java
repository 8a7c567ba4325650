/*
 * Writes a PreferenceStorage into CatalogPetAdapter's package-visible preferencesHelper field.
 * injectMembers asks the held provider for a value on each call and passes it to the static
 * injectPreferencesHelper, which does the plain field assignment. The static form can also be
 * called directly with a ready value.
 */
package app.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
@SuppressWarnings({
    "SameNameButDifferent",
    "unused"
})
public final class CatalogPetAdapter_MembersInjector implements MembersInjector<CatalogPetAdapter> {
  // Supplies the value for each injection; the provider decides whether that is a shared or a new
  // instance.
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public CatalogPetAdapter_MembersInjector(Provider<PreferenceStorage> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(CatalogPetAdapter instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /** Injects the given argument into the preferencesHelper field. */
  @InjectedFieldSignature("com.zaldanix.lapy.adapters.CatalogPetAdapter.preferencesHelper")
  public static void injectPreferencesHelper(CatalogPetAdapter instance, PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
