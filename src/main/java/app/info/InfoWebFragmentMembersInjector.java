package app.info;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class InfoWebFragmentMembersInjector implements MembersInjector<InfoWebFragment> {
  private final Provider<InfoPresenter> presenterProvider;

  public InfoWebFragmentMembersInjector(Provider<InfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InfoWebFragment instance) {
    // Unlike the bonus card fragment, the presenter is resolved here, once per injection, and the
    // fragment keeps that instance.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.info_web.InfoWebFragment.presenter")
  public static void injectPresenter(InfoWebFragment instance, InfoPresenter presenter) {
    instance.presenter = presenter;}
}
