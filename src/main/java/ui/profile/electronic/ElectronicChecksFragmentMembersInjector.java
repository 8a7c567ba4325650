/*
 * Dagger members injector that sets the electronic checks fragment's presenter field from a
 * provider.
 */
package ui.profile.electronic;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ElectronicChecksFragmentMembersInjector implements MembersInjector<ElectronicChecksFragment> {
  private final Provider<ElectronicChecksPresenter> presenterProvider;

  public ElectronicChecksFragmentMembersInjector(Provider<ElectronicChecksPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ElectronicChecksFragment instance) {
    // A new value is requested from the provider on each call, so the binding decides whether
    // fragments share a presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.electronic_checks.ElectronicChecksFragment.presenter")
  public static void injectPresenter(ElectronicChecksFragment instance,
      ElectronicChecksPresenter presenter) {
    instance.presenter = presenter;
  }
}
