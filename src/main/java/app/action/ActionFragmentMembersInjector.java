/*
 * Fills the three injectable fields of an ActionsFragment from providers held since construction.
 * injectMembers routes each value through a static setter, and each setter can also be called
 * directly to set a single field. The presenter field receives the Provider itself, while the cart
 * tool and the adapter factory are resolved with get() at injection time.
 */
package app.action;

import app.ui.common.CartTool;
import com.zaldanix.lapy.ui.actions.action.ActionContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ActionFragmentMembersInjector implements MembersInjector<ActionsFragment> {
  /**
   * Stored unresolved and handed over as it is, so no presenter is created during injection; the
   * fragment decides when to call get().
   */
  private final Provider<ActionContract.Presenter> presenterProvider;

  private final Provider<CartTool> cartToolProvider;

  private final Provider<ActionAdapter.AdapterFactory> adapterFactoryProvider;

  public ActionFragmentMembersInjector(Provider<ActionContract.Presenter> presenterProvider,
      Provider<CartTool> cartToolProvider,
      Provider<ActionAdapter.AdapterFactory> adapterFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.cartToolProvider = cartToolProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public void injectMembers(ActionsFragment instance) {
    // Passes the provider object, not a presenter; contrast with the next two lines, which call
    // get() before assigning.
    injectPresenterProvider(instance, presenterProvider);
    // Resolved once here, so a fragment that is already injected keeps this value whatever the
    // provider returns on later calls.
    injectCartTool(instance, cartToolProvider.get());
    injectAdapterFactory(instance, adapterFactoryProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.actions.action.ActionFragment.presenterProvider")
  public static void injectPresenterProvider(ActionsFragment instance,
      Provider<ActionContract.Presenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.actions.action.ActionFragment.cartTool")
  public static void injectCartTool(ActionsFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.actions.action.ActionFragment.adapterFactory")
  public static void injectAdapterFactory(ActionsFragment instance,
      ActionAdapter.AdapterFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }
}
