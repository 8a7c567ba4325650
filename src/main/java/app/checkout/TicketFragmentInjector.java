/*
 * A Dagger-generated members injector that fills the four @Inject fields of TicketFragment. The
 * constructor keeps one provider per field. injectMembers asks each provider for a value and
 * passes it to the matching static setter, which assigns the package-private field directly.
 * Assigning the fields this way requires this class to share TicketFragment's package.
 */
package app.checkout;

import com.zaldanix.lapy.ui.main.MainNavigation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.data.ApiRepository;

import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class TicketFragmentInjector implements MembersInjector<TicketFragment> {
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<ApiRepository> apiDataClientProvider;

  private final Provider<MainNavigation> mainNavigatorProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  public TicketFragmentInjector(Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<ApiRepository> apiDataClientProvider,
      Provider<MainNavigation> mainNavigatorProvider,
      Provider<PreferenceStorage> preferencesHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.apiDataClientProvider = apiDataClientProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Each call asks the providers again, so whether two fragments share an instance depends on how
   * the providers are scoped. analyticsHelper is set first and preferencesHelper last.
   */
  @Override
  public void injectMembers(TicketFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectApiDataClient(instance, apiDataClientProvider.get());
    injectMainNavigator(instance, mainNavigatorProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * The static setters can assign one field without an instance of this injector.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.TicketFragment.analyticsHelper")
  public static void injectAnalyticsHelper(TicketFragment instance, AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.TicketFragment.apiDataClient")
  public static void injectApiDataClient(TicketFragment instance, ApiRepository apiDataClient) {
    instance.apiDataClient = apiDataClient;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.TicketFragment.mainNavigator")
  public static void injectMainNavigator(TicketFragment instance, MainNavigation mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.order.TicketFragment.preferencesHelper")
  public static void injectPreferencesHelper(TicketFragment instance, PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
