package app.talretra;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger injector for AddTalreTraFragment; each injectMembers call sets presenter to a fresh
 * provider.get() result.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "CheckReturnValue"
})
public final class AddTalreTraFragmentMembersInjector implements MembersInjector<AddTalreTraFragment> {
  @Override
  public void injectMembers(AddTalreTraFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<AddTalreTraPresenter> presenterProvider;

  public AddTalreTraFragmentMembersInjector(Provider<AddTalreTraPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddTalreTraFragment> create(
      Provider<AddTalreTraPresenter> presenterProvider) {
    return new AddTalreTraFragmentMembersInjector(presenterProvider);
  }

  // Assigns the field directly, so presenter must stay non-private in AddTalreTraFragment.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.pets.AddTalreTraFragment.presenter")
  public static void injectPresenter(AddTalreTraFragment instance, AddTalreTraPresenter presenter) {
    instance.presenter = presenter;
  }
}
