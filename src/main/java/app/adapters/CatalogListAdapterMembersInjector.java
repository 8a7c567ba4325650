/*
 * Supplies CatalogListAdapter with its CartTool. injectMembers takes one instance from the
 * provider on each call and writes it into the adapter's cartTool field through injectCartTool,
 * which can also be called directly with a ready CartTool.
 */
package app.adapters;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.CartTool;

@DaggerGenerated
public final class CatalogListAdapterMembersInjector implements MembersInjector<CatalogListAdapter> {
  private final Provider<CartTool> cartToolProvider;

  public CatalogListAdapterMembersInjector(Provider<CartTool> cartToolProvider) {
    this.cartToolProvider = cartToolProvider;
  }

  @Override
  public void injectMembers(CatalogListAdapter instance) {
    injectCartTool(instance, this.cartToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.adapters.CatalogListAdapter.cartTool")
  public static void injectCartTool(CatalogListAdapter instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
