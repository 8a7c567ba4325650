/*
 * Dagger members injector for BasePageFragment. It holds one provider per injected field, and
 * injectMembers calls get() on each one and writes the result straight into the fragment's
 * package-private fields. The static inject methods set one field each, so other generated code
 * can fill a single field without building the whole injector. Because the target fields have
 * package access, this class has to stay in the fragment's package.
 */
package app.cardactivation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.PreferenceStorage;
import navigation.RouterHolder;

@DaggerGenerated
public final class BasePageFragmentMembersInjector implements MembersInjector<BasePageFragment> {
    private final Provider<RouterHolder> localCiceronesProvider;

    private final Provider<PreferenceStorage> preferencesHelperProvider;

    private final Provider<CardActivatePresenter> presenter1Provider;

    private final Provider<CardActivatePresenter2> presenter3Provider;

    /**
     * Providers are passed by position, and the constructor's argument order is not the order the
     * fields are declared in, so callers must match this signature exactly.
     */
    public BasePageFragmentMembersInjector(Provider<RouterHolder> localCiceronesProvider, Provider<PreferenceStorage> preferencesHelperProvider, Provider<CardActivatePresenter> presenter1Provider, Provider<CardActivatePresenter2> presenter3Provider) {
        this.localCiceronesProvider = localCiceronesProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.presenter1Provider = presenter1Provider;
        this.presenter3Provider = presenter3Provider;
    }

    @Override
    public void injectMembers(BasePageFragment instance) {
        // Fields are filled in a fixed order: router holder, preferences, then the two presenters.
        // Each provider is asked for its value at injection time, not when the injector is built.
        injectLocalCicerones(instance, localCiceronesProvider.get());
        injectPreferencesHelper(instance, preferencesHelperProvider.get());
        injectPresenter1(instance, presenter1Provider.get());
        injectPresenter3(instance, presenter3Provider.get());
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.BasePageFragment.localCicerones")
    public static void injectLocalCicerones(BasePageFragment instance, RouterHolder localCicerones) {
        instance.localCicerones = localCicerones;
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.BasePageFragment.preferencesHelper")
    public static void injectPreferencesHelper(BasePageFragment instance,
            PreferenceStorage preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.BasePageFragment.presenter1")
    public static void injectPresenter1(BasePageFragment instance, CardActivatePresenter presenter1) {
        instance.presenter1 = presenter1;
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.seldenex.activation.BasePageFragment.presenter3")
    public static void injectPresenter3(BasePageFragment instance,
            CardActivatePresenter2 presenter3) {
        instance.presenter3 = presenter3;
    }
}
