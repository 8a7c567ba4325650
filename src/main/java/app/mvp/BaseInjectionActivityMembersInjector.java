/*
 * Sets an InjectableActivity's injector to the DispatchingAndroidInjector from its provider. This
 * happens either through injectMembers or through the static injectInjector with a ready value.
 */
package app.mvp;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseInjectionActivityMembersInjector implements MembersInjector<InjectableActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public BaseInjectionActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    // This check only acts with assertions enabled. Otherwise a null provider is stored and fails
    // later in injectMembers.
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<InjectableActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    return new BaseInjectionActivityMembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(InjectableActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether activities share an injector depends on its
    // scope.
    instance.injector = injectorProvider.get();
  }

  // Sets injector directly and skips the provider.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.BaseInjectionActivity.injector")
  public static void injectInjector(InjectableActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
