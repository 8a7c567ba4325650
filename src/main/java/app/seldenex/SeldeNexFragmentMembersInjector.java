/*
 * Dagger members injector for SeldeNexFragment that stores the presenter Provider itself in the
 * fragment rather than a resolved presenter, so the fragment decides when, and how often, to call
 * get(). The static injectPresenterProvider does the direct field assignment and can be called
 * without an injector instance.
 */
package app.seldenex;

import com.zaldanix.lapy.ui.seldenex.seldenex.SeldeNexContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SeldeNexFragmentMembersInjector implements MembersInjector<SeldeNexFragment> {
  private final Provider<SeldeNexContract.Presenter> presenterProvider;

  public SeldeNexFragmentMembersInjector(Provider<SeldeNexContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SeldeNexFragment instance) {
    injectPresenterProvider(instance, presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.seldenex.SeldeNexFragment.presenterProvider")
  public static void injectPresenterProvider(SeldeNexFragment instance,
      Provider<SeldeNexContract.Presenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;}
}
