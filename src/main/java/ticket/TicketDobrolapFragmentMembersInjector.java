/*
 * Dagger-generated injector that sets TicketDobrolapFragment's preferencesHelper field. Unlike the
 * brands injector, it resolves the PreferenceStorage with get() at injection time, so the fragment
 * holds a single resolved instance afterwards.
 */
package ticket;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;

@DaggerGenerated
public final class TicketDobrolapFragmentMembersInjector implements MembersInjector<TicketDobrolapFragment> {
    private final Provider<PreferenceStorage> preferencesHelperProvider;

    public TicketDobrolapFragmentMembersInjector(Provider<PreferenceStorage> preferencesHelperProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    /**
     * Static factory typed as the MembersInjector interface, wrapping the given provider in a new
     * injector.
     */
    public static MembersInjector<TicketDobrolapFragment> create(Provider<PreferenceStorage> preferencesHelperProvider) {
        return new TicketDobrolapFragmentMembersInjector(preferencesHelperProvider);
    }

    @Override
    public void injectMembers(TicketDobrolapFragment instance) {
        // get() is called once for each injectMembers call, which the fragment triggers from
        // onCreate.
        injectPreferencesHelper(instance, preferencesHelperProvider.get());
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.order.new_order.TicketDobrolapFragment.preferencesHelper")
    public static void injectPreferencesHelper(TicketDobrolapFragment instance,
            PreferenceStorage preferencesHelper) {
        // Direct field write; it works because preferencesHelper is package-private and both
        // classes are in package ticket.
        instance.preferencesHelper = preferencesHelper;
    }
}
