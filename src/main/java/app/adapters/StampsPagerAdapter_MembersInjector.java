/*
 * Dagger members injector for StampsPagerAdapter that sets its cartTool field through the static
 * injectCartTool.
 */
package app.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.CartTool;

@DaggerGenerated
public final class StampsPagerAdapter_MembersInjector implements MembersInjector<StampsPagerAdapter> {
  // Field injection goes through injectCartTool
  @Override
  public void injectMembers(StampsPagerAdapter instance) {
    throw new UnsupportedOperationException();
  }

  @InjectedFieldSignature("com.zaldanix.lapy.adapters.StampsPagerAdapter.cartTool")
  public static void injectCartTool(StampsPagerAdapter instance, CartTool cartTool) {
    // Writes the field directly, so cartTool must stay visible within this package.
    instance.cartTool = cartTool;
  }
}
