/*
 * Dagger-generated injector that fills the four @Inject fields of SearchFragment from providers.
 * injectMembers pulls one value from each provider per call and assigns it through the static
 * helpers, which write the package-visible fields directly.
 */
package app.di5;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Calls get on every provider each time, in field order, so each injected fragment receives
   * whatever the bindings supply at that moment.
   */
  @Override
  public void injectMembers(SearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectCartTool(instance, cartToolProvider.get());
  }

  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  private final Provider<CartTool> cartToolProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public SearchFragmentMembersInjector(Provider<SearchPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<PreferenceStorage> preferencesHelperProvider,
      Provider<CartTool> cartToolProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.cartToolProvider = cartToolProvider;
  }

  /**
   * Each static helper assigns one field with no check, so a null argument leaves that field null.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.search.SearchFragment.presenter")
  public static void injectPresenter(SearchFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.search.SearchFragment.analyticsHelper")
  public static void injectAnalyticsHelper(SearchFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.search.SearchFragment.preferencesHelper")
  public static void injectPreferencesHelper(SearchFragment instance,
      PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.search.SearchFragment.cartTool")
  public static void injectCartTool(SearchFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
