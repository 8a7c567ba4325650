/*
 * Fills the presenter field of an InfoFragment for Dagger: injectMembers takes a value from the
 * provider on each call and passes it to the static injectPresenter, which assigns the field
 * directly.
 */
package app.info;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class InfoWebFragmentMembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<InfoPresenter> presenterProvider;

  public InfoWebFragmentMembersInjector(Provider<InfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("app.info.InfoFragment.presenter")
  public static void injectPresenter(InfoFragment instance, InfoPresenter presenter) {
    instance.presenter = presenter;}
}
