/*
 * Dagger-generated members injector that fills the three @Inject fields of CatalogFragment. The
 * constructor, or create, stores one Provider per field. injectMembers asks each provider for a
 * value at call time, in the order presenter, analytics manager, cart tool, and passes it to the
 * matching static method. Those static methods assign the fields directly, which works because the
 * fields are package-private and this class shares the fragment's package.
 */
package app.catalog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CatalogFragmentMembersInjector implements MembersInjector<CatalogFragment> {
  private final Provider<CatalogPresenter2> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<CartTool> cartToolProvider;

  public CatalogFragmentMembersInjector(Provider<CatalogPresenter2> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider, Provider<CartTool> cartToolProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.cartToolProvider = cartToolProvider;
  }

  public static MembersInjector<CatalogFragment> create(
      Provider<CatalogPresenter2> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider, Provider<CartTool> cartToolProvider) {
    return new CatalogFragmentMembersInjector(presenterProvider, analyticsHelperProvider, cartToolProvider);
  }

  @Override
  public void injectMembers(CatalogFragment instance) {
    // Each injection calls get() again, so the scoping of the bound providers decides whether
    // instances are shared between fragments.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectCartTool(instance, cartToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.catalog.CatalogFragment.presenter")
  public static void injectPresenter(CatalogFragment instance, CatalogPresenter2 presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.catalog.CatalogFragment.analyticsHelper")
  public static void injectAnalyticsHelper(CatalogFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.catalog.CatalogFragment.cartTool")
  public static void injectCartTool(CatalogFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
