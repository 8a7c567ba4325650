/*
 * Dagger members injector for ProfileFragment: it holds one provider per @Inject field, and
 * injectMembers asks each for an instance and assigns it to the fragment's package-visible field
 * in the order analytics, presenter, cart tool. The static inject methods set a single field each,
 * and InjectedFieldSignature records which field each one targets. Whether two fragments share one
 * ProfilePresenter depends on the scope of the provider passed in, which is set where that
 * provider is built.
 */
package app.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;

@DaggerGenerated
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<AnalyticsManager> analyticsHelperProvider;

  private final Provider<ProfilePresenter> presenterProvider;

  private final Provider<CartTool> cartToolProvider;

  public ProfileFragment_MembersInjector(Provider<AnalyticsManager> analyticsHelperProvider,
      Provider<ProfilePresenter> presenterProvider, Provider<CartTool> cartToolProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
    this.cartToolProvider = cartToolProvider;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    ProfileFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    ProfileFragment_MembersInjector.injectCartTool(instance, cartToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.profile.ProfileFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileFragment instance,
      AnalyticsManager analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.profile.ProfileFragment.presenter")
  public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.profile.profile.ProfileFragment.cartTool")
  public static void injectCartTool(ProfileFragment instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }
}
