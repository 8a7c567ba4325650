/*
 * Sets the presenter field of a ScanQuestFragment. The static injectPresenter is the entry point
 * that does the work.
 */
package app.di4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScanQuestFragmentMembersInjector implements MembersInjector<ScanQuestFragment> {

    @Override
    public void injectMembers(ScanQuestFragment instance) {
        // Members are injected through injectPresenter.
        throw new UnsupportedOperationException();
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.quest.questFragments.scanQuest.ScanQuestFragment.presenter")
    public static void injectPresenter(ScanQuestFragment instance, ScanQuestPresenter presenter) {
        // This writes the package-private field directly, so this class has to stay in the
        // fragment's package.
        instance.presenter = presenter;
    }
}
