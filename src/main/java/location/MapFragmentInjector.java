/*
 * Assigns MapFragment's settings, locationProvider and permissionChecker fields from three
 * providers, taking one value from each provider per injectMembers call, in that order. The
 * constructor is private, so instances come only from create, while the static inject methods can
 * each set a single field on their own.
 */
package location;

import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector for MapFragment. It writes three fields directly, so those fields
 * must stay non-private and assignable.
 */
@DaggerGenerated
public final class MapFragmentInjector implements MembersInjector<MapFragment> {
  private final Provider<PreferenceStorage> helperProvider;

  private final Provider<LocationTracker> locationHelperProvider;

  private final Provider<LocationPermissions> locationPermissionResolverProvider;

  private MapFragmentInjector(Provider<PreferenceStorage> helperProvider,
      Provider<LocationTracker> locationHelperProvider,
      Provider<LocationPermissions> locationPermissionResolverProvider) {
    this.helperProvider = helperProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.locationPermissionResolverProvider = locationPermissionResolverProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<PreferenceStorage> helperProvider,
      Provider<LocationTracker> locationHelperProvider,
      Provider<LocationPermissions> locationPermissionResolverProvider) {
    return new MapFragmentInjector(helperProvider, locationHelperProvider, locationPermissionResolverProvider);  }

  @Override
  public void injectMembers(MapFragment instance) {
    injectHelper(instance, helperProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectLocationPermissionResolver(instance, locationPermissionResolverProvider.get());
  }

  /**
   * Overwrites whatever value the field already holds; the other two inject methods do the same
   * for their fields.
   */
  @InjectedFieldSignature("com.zaldanix.lapy.ui.map.YandexMapFragment.helper")
  public static void injectHelper(MapFragment instance, PreferenceStorage helper) {
    instance.settings = helper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.map.YandexMapFragment.locationHelper")
  public static void injectLocationHelper(MapFragment instance, LocationTracker locationHelper) {
    instance.locationProvider = locationHelper;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.map.YandexMapFragment.locationPermissionResolver")
  public static void injectLocationPermissionResolver(MapFragment instance,
      LocationPermissions locationPermissionResolver) {
    instance.permissionChecker = locationPermissionResolver;
  }
}
