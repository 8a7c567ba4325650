/*
 * Injects the messaging service's preference storage from its Provider when injectMembers runs.
 */
package fcm;

import com.zaldanix.lapy.fcm.LapyFirebaseMessagingService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class FcmServiceInjector implements MembersInjector<LapyFirebaseMessagingService> {
  private final Provider<PreferenceStorage> preferencesHelperProvider;

  /**
   * Only keeps the Provider; a value is requested on each injectMembers call.
   */
  public FcmServiceInjector(Provider<PreferenceStorage> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public void injectMembers(LapyFirebaseMessagingService instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Writes straight to the service's preferencesHelper field, so that field must be visible from
   * this package; this method can also be called on its own to set the storage.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.fcm.LapyFirebaseMessagingService.preferencesHelper")
  public static void injectPreferencesHelper(LapyFirebaseMessagingService instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
