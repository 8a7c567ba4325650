/*
 * Dagger's field injector for ShopListByOrderFragment: it takes one provider for each injected
 * field and, on injectMembers, fetches a fresh value from each and assigns the fragment's
 * presenter and location resolver fields directly.
 */
package app.di.storage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import location.LocationPermissions;

@DaggerGenerated
public final class ShopListByOrderFragment_MembersInjector implements MembersInjector<ShopListByOrderFragment> {
  private final Provider<ShopsByOrderPresenter> presenterProvider;

  private final Provider<LocationPermissions> locationPermissionResolverProvider;

  public ShopListByOrderFragment_MembersInjector(Provider<ShopsByOrderPresenter> presenterProvider,
      Provider<LocationPermissions> locationPermissionResolverProvider) {
    this.presenterProvider = presenterProvider;
    this.locationPermissionResolverProvider = locationPermissionResolverProvider;
  }

  @Override
  public void injectMembers(ShopListByOrderFragment instance) {
    // Injects the presenter before the location resolver. Each call to get may return a new
    // instance, depending on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectLocationPermissionResolver(instance, locationPermissionResolverProvider.get());
  }

  /**
   * These static setters let generated components inject a single field without building an
   * injector.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.shops.order_shops.ShopListByOrderFragment.presenter")
  public static void injectPresenter(ShopListByOrderFragment instance,
      ShopsByOrderPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.shops.order_shops.ShopListByOrderFragment.locationPermissionResolver")
  public static void injectLocationPermissionResolver(ShopListByOrderFragment instance,
      LocationPermissions locationPermissionResolver) {
    instance.locationPermissionResolver = locationPermissionResolver;
  }
}
