package app.ui;

import com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionContract$Presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseUrlSelectionFragmentMembersInjector implements MembersInjector<BaseUrlSelectionFragment> {
  private final Provider<BaseUrlSelectionContract$Presenter> presenterProvider;

  public BaseUrlSelectionFragmentMembersInjector(
      Provider<BaseUrlSelectionContract$Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseUrlSelectionFragment instance) {
    // Each get() the fragment makes on this provider may yield a new presenter, depending on the
    // binding's scope.
    injectPresenterProvider(instance, presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionFragment.presenterProvider")
  public static void injectPresenterProvider(BaseUrlSelectionFragment instance,
      Provider<BaseUrlSelectionContract$Presenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
