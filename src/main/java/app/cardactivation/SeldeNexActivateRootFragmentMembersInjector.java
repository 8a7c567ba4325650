/*
 * Dagger members injector for SeldeNexActivateRootFragment. It holds a single provider, and
 * injectMembers calls get() on it and writes the result into the fragment's package-private router
 * holder, which the fragment's onCreate injection fills before the lifecycle methods use it.
 */
package app.cardactivation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import navigation.RouterHolder;

@DaggerGenerated
public final class SeldeNexActivateRootFragmentMembersInjector implements MembersInjector<SeldeNexActivateRootFragment> {
    private final Provider<RouterHolder> localCiceronesProvider;

    public SeldeNexActivateRootFragmentMembersInjector(Provider<RouterHolder> localCiceronesProvider) {
        this.localCiceronesProvider = localCiceronesProvider;
    }

    @Override
    public void injectMembers(SeldeNexActivateRootFragment instance) {
        injectLocalCicerones(instance, localCiceronesProvider.get());
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivateRootFragment.localCicerones")
    public static void injectLocalCicerones(SeldeNexActivateRootFragment instance,
            RouterHolder localCicerones) {
        // Direct field assignment with no check, which works only because this class shares the
        // fragment's package.
        instance.localCicerones = localCicerones;
    }
}
