/*
 * Generated by Dagger: it fills MyPetsFragment's three injected fields from the providers given to
 * the constructor. injectMembers calls get on each provider once per fragment and assigns the
 * results through the static helpers, which write the package-private fields directly.
 */
package app.di.second;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

@DaggerGenerated
public final class MyPetsFragmentInjector implements MembersInjector<MyPetsFragment> {
  private final Provider<PetListContract> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<CartTool> cartToolProvider;

  public MyPetsFragmentInjector(Provider<PetListContract> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<CartTool> cartToolProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.cartToolProvider = cartToolProvider;
  }

  @Override
  public void injectMembers(MyPetsFragment instance) {
    // The providers are queried in declaration order: presenter, analytics, cart.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectCartTool(instance, cartToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.pets.my_pets.MyPetsFragment.presenter")
  public static void injectPresenter(MyPetsFragment instance, PetListContract presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.pets.my_pets.MyPetsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(MyPetsFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.pets.my_pets.MyPetsFragment.cartTool")
  public static void injectCartTool(MyPetsFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
