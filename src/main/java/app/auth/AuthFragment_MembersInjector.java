/*
 * Dagger-generated field injector for AuthFragment. It holds one provider per injected field, and
 * injectMembers pulls a value from each and writes it straight into the fragment's package-visible
 * fields.
 */
package app.auth;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.ui.common.AnalyticsManager;
import app.ui.common.ResponseCache;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  // Providers are only queried inside injectMembers, not when the injector is constructed.
  private final Provider<ResponseCache> smsListenerProvider;

  private final Provider<AuthPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  public AuthFragment_MembersInjector(Provider<ResponseCache> smsListenerProvider,
      Provider<AuthPresenter> presenterProvider, Provider<AnalyticsManager> analyticsProvider) {
    this.smsListenerProvider = smsListenerProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AuthFragment> create(Provider<ResponseCache> smsListenerProvider,
      Provider<AuthPresenter> presenterProvider, Provider<AnalyticsManager> analyticsProvider) {
    return new AuthFragment_MembersInjector(smsListenerProvider, presenterProvider, analyticsProvider);
  }

  // Sets smsListener, presenter and analytics in that order; each static inject method can also be
  // called on its own.
  @Override
  public void injectMembers(AuthFragment instance) {
    injectSmsListener(instance, smsListenerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  // Assigns the field directly, which works because the field is package-private and this class
  // shares its package.
  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.auth.AuthFragment.smsListener")
  public static void injectSmsListener(AuthFragment instance, ResponseCache smsListener) {
    instance.smsListener = smsListener;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.auth.AuthFragment.presenter")
  public static void injectPresenter(AuthFragment instance, AuthPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.login.auth.AuthFragment.analyticsHelper")
  public static void injectAnalytics(AuthFragment instance, AnalyticsManager analytics) {
    instance.analytics = analytics;
  }
}
