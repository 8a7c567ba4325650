/*
 * Assigns a HomeContract presenter to a SplashActivity's presenter field, drawing one value from
 * the provider on each injectMembers call. injectPresenter writes the field directly from another
 * package, which the language allows only because that field is public.
 */
package home2;

import com.zaldanix.lapy.ui.splash.SplashActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private final Provider<HomeContract> presenterProvider;

  public SplashActivityInjector(Provider<HomeContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.splash.SplashActivity.presenter")
  public static void injectPresenter(SplashActivity instance, HomeContract presenter) {
    instance.presenter = presenter;
  }
}
