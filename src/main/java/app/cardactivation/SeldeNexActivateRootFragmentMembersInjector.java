package app.cardactivation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import navigation.RouterHolder;

/**
 * Generated injector that sets localCicerones by direct assignment, so that field must stay
 * non-private.
 */
@DaggerGenerated
public final class SeldeNexActivateRootFragmentMembersInjector implements MembersInjector<SeldeNexActivateRootFragment> {
    @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivateRootFragment.localCicerones")
    public static void injectLocalCicerones(SeldeNexActivateRootFragment instance,
            RouterHolder localCicerones) {
        instance.localCicerones = localCicerones;
    }
}
