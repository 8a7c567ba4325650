/*
 * Dagger-generated injector that fills GiftSelectFragment's presenter field from its provider when
 * injectMembers runs, assigning the package-private field directly from the same package.
 */
package app.cart.gift;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GiftSelectFragment_MembersInjector implements MembersInjector<GiftSelectFragment> {
  private final Provider<GiftSelectPresenter> presenterProvider;

  public GiftSelectFragment_MembersInjector(Provider<GiftSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftSelectFragment> create(
      Provider<GiftSelectPresenter> presenterProvider) {
    return new GiftSelectFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GiftSelectFragment instance) {
    // One provider lookup per injectMembers call.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.cart.new_cart.GiftSelectFragment.presenter")
  public static void injectPresenter(GiftSelectFragment instance, GiftSelectPresenter presenter) {
    instance.presenter = presenter;
  }
}
