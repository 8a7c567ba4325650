/*
 * Dagger members injector for the NavBar view, holding one provider for each of its five injected
 * dependencies. injectMembers asks every provider for a value in a fixed order and writes each one
 * through a static setter that assigns the matching field on the view directly. The setters are
 * public and static, so a single field can also be set with a supplied value. The fields have to
 * stay reachable from this class.
 */
package app.di.view;

import com.zaldanix.lapy.tools.RemoteConfigFlags;
import com.zaldanix.lapy.ui.main.MainNavigation;
import com.zaldanix.lapy.ui.views.NavBar;
import com.squareup.otto.Bus;

import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NavBarMembersInjector implements MembersInjector<NavBar> {
  private final Provider<Bus> busProvider;

  private final Provider<CartTool> cartToolProvider;

  private final Provider<MainNavigation> mainNavigatorProvider;

  private final Provider<PreferenceStorage> preferencesHelperProvider;

  private final Provider<RemoteConfigFlags> remoteConfigToolProvider;

  public NavBarMembersInjector(Provider<Bus> busProvider,
      Provider<CartTool> cartToolProvider,
      Provider<MainNavigation> mainNavigatorProvider,
      Provider<PreferenceStorage> preferencesHelperProvider,
      Provider<RemoteConfigFlags> remoteConfigToolProvider) {
    // Providers are only stored here and are not read until injectMembers runs, so constructing
    // the injector creates no dependencies.
    this.busProvider = busProvider;
    this.cartToolProvider = cartToolProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.remoteConfigToolProvider = remoteConfigToolProvider;
  }

  @Override
  public void injectMembers(NavBar instance) {
    // All five get() calls run on every call, so injecting the same NavBar twice fetches every
    // value again and overwrites the fields; whether the values are new objects depends on each
    // binding's scope.
    injectBus(instance, busProvider.get());
    injectCartTool(instance, cartToolProvider.get());
    injectMainNavigator(instance, mainNavigatorProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectRemoteConfigTool(instance, remoteConfigToolProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.NavBar.bus")
  public static void injectBus(NavBar instance, Bus bus) {
    // The bus is only stored here; nothing in this injector registers the view with it.
    instance.bus = bus;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.NavBar.cartTool")
  public static void injectCartTool(NavBar instance, CartTool cartTool) {
    instance.cartTool = cartTool;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.NavBar.mainNavigator")
  public static void injectMainNavigator(NavBar instance, MainNavigation mainNavigator) {
    instance.mainNavigator = mainNavigator;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.NavBar.preferencesHelper")
  public static void injectPreferencesHelper(NavBar instance, PreferenceStorage preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.NavBar.remoteConfigTool")
  public static void injectRemoteConfigTool(NavBar instance, RemoteConfigFlags remoteConfigTool) {
    instance.remoteConfigTool = remoteConfigTool;
  }

}
