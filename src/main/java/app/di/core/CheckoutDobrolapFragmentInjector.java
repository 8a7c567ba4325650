/*
 * Fills the presenter field of a CheckoutDobrolapFragment: injectMembers asks the provider for one
 * presenter per call and passes it to the static injectPresenter, which writes the package-visible
 * field directly.
 */
package app.di.core;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CheckoutDobrolapFragmentInjector implements MembersInjector<CheckoutDobrolapFragment> {
  private final Provider<ShelterPresenter> presenterProvider;

  public CheckoutDobrolapFragmentInjector(Provider<ShelterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CheckoutDobrolapFragment instance) {
    // A new get() happens on every injection; whether the same presenter comes back depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.checkout_dobrolap.CheckoutDobrolapFragment.presenter")
  public static void injectPresenter(CheckoutDobrolapFragment instance, ShelterPresenter presenter) {
    instance.presenter = presenter;
  }
}
