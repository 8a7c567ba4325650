/*
 * Dagger members injector for BaseUrlFragment that stores the presenter Provider itself in
 * presenterProvider through the static injectPresenterProvider.
 */
package app.ui;

import com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseUrlSelectionFragmentMembersInjector implements MembersInjector<BaseUrlFragment> {
  private final Provider<BaseUrlSelectionContract.Presenter> presenterProvider;

  public BaseUrlSelectionFragmentMembersInjector(
      Provider<BaseUrlSelectionContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseUrlFragment instance) {
    // No presenter is built during injection; the fragment creates one only when it calls get() on
    // the stored provider.
    injectPresenterProvider(instance, presenterProvider);
  }

  @InjectedFieldSignature("app.ui.BaseUrlFragment.presenterProvider")
  public static void injectPresenterProvider(BaseUrlFragment instance,
      Provider<BaseUrlSelectionContract.Presenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
