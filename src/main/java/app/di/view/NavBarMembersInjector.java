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

/**
 * Writes each injected NavBar field by direct assignment. Each signature string names the full
 * field path, so renaming or privatizing bus, cartTool, mainNavigator, preferencesHelper or
 * remoteConfigTool breaks these methods.
 */
@DaggerGenerated
public final class NavBarMembersInjector implements MembersInjector<NavBar> {

  @InjectedFieldSignature("com.zaldanix.lapy.ui.views.NavBar.bus")
  public static void injectBus(NavBar instance, Bus bus) {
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
