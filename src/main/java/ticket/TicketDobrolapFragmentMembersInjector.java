package ticket;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.PreferenceStorage;

/**
 * Assigns the field directly, so preferencesHelper must stay non-private in the fragment.
 */
@DaggerGenerated
public final class TicketDobrolapFragmentMembersInjector implements MembersInjector<TicketDobrolapFragment> {
    @InjectedFieldSignature("com.zaldanix.lapy.ui.order.new_order.TicketDobrolapFragment.preferencesHelper")
    public static void injectPreferencesHelper(TicketDobrolapFragment instance,
            PreferenceStorage preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }
}
