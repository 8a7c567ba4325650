/*
 * Sets the analytics helper and presenter fields of a NewOrderCreateFragment from two Dagger
 * providers. injectMembers asks each provider once per call and hands the values to the static
 * setters, analytics helper first. Those setters can also be called alone to fill a single field.
 */
package app.checkout.order;

import app.ui.common.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OrderCreateFragment_MembersInjector implements MembersInjector<NewOrderCreateFragment> {
    private final Provider<AnalyticsManager> analyticsHelperProvider;

    private final Provider<OrderCreatePresenter> presenterProvider;

    // Only stores the providers; nothing is requested from them until injectMembers runs.
    public OrderCreateFragment_MembersInjector(Provider<AnalyticsManager> analyticsHelperProvider,
                                               Provider<OrderCreatePresenter> presenterProvider) {
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(NewOrderCreateFragment instance) {
        // If the analytics provider throws, the presenter is never fetched or set, because it
        // comes second.
        injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    // Assigns the field directly, so the field must stay visible to this package.
    @InjectedFieldSignature("com.zaldanix.lapy.ui.order.order.OrderCreateFragment.analyticsHelper")
    public static void injectAnalyticsHelper(NewOrderCreateFragment instance, AnalyticsManager analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.order.order.OrderCreateFragment.presenter")
    public static void injectPresenter(NewOrderCreateFragment instance, OrderCreatePresenter presenter) {
        instance.presenter = presenter;
    }
}
