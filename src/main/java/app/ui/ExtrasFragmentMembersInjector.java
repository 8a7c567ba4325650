package app.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ExtrasFragmentMembersInjector implements MembersInjector<ExtrasFragment> {
  private final Provider<ExtrasContract$Presenter> presenterProvider;

  public ExtrasFragmentMembersInjector(Provider<ExtrasContract$Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExtrasFragment instance) {
    // This assigns the field inline instead of calling injectPresenter. Both write the same field,
    // so keep them in step.
    instance.presenter = presenterProvider.get();
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.extras.ExtrasFragment.presenter")
  public static void injectPresenter(ExtrasFragment instance, ExtrasContract$Presenter presenter) {
    instance.presenter = presenter;
  }
}
