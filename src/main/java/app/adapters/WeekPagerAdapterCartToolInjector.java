/*
 * Dagger members injector for SpecialOfferPagerAdapter2 that fetches one CartTool from its
 * provider on each injectMembers call and assigns it to the adapter's cartTool field.
 */
package app.adapters;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.CartTool;

@DaggerGenerated
public final class WeekPagerAdapterCartToolInjector implements MembersInjector<SpecialOfferPagerAdapter2> {
  private final Provider<CartTool> cartToolProvider;

  public WeekPagerAdapterCartToolInjector(Provider<CartTool> cartToolProvider) {
    this.cartToolProvider = cartToolProvider;
  }

  @Override
  public void injectMembers(SpecialOfferPagerAdapter2 instance) {
    injectCartTool(instance, cartToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.adapters.WeekProductPagerAdapter.cartTool")
  public static void injectCartTool(SpecialOfferPagerAdapter2 instance,  CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
