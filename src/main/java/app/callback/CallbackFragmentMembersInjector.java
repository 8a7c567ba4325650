/*
 * Sets the presenterProvider field of a CallbackFragment, passing the Provider itself rather than
 * a resolved presenter, so the fragment decides when a presenter is obtained; the static setter
 * can also be called on its own.
 */
package app.callback;

import com.zaldanix.lapy.ui.extras.callback.CallbackContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CallbackFragmentMembersInjector implements MembersInjector<CallbackFragment> {
  private final Provider<CallbackContract.Presenter> presenterProvider;

  public CallbackFragmentMembersInjector(Provider<CallbackContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CallbackFragment instance) {
    // Nothing is resolved here; no presenter exists until the fragment calls get() on the provider
    // it received.
    injectPresenterProvider(instance, presenterProvider);
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.callback.CallbackFragment.presenterProvider")
  public static void injectPresenterProvider(CallbackFragment instance,
      Provider<CallbackContract.Presenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
