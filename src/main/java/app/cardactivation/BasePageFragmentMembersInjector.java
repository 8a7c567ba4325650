package app.cardactivation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.ui.common.PreferenceStorage;
import navigation.RouterHolder;

@DaggerGenerated
public final class BasePageFragmentMembersInjector implements MembersInjector<BasePageFragment> {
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
