/*
 * Sets a NoticeFragment's presenter field to a MessagesPresenter through the static
 * injectPresenter. injectMembers only throws UnsupportedOperationException.
 */
package app.injection;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class NotificationsFragmentMembersInjector implements MembersInjector<NoticeFragment> {

    @Override
    public void injectMembers(NoticeFragment instance) {
        // Members are injected through injectPresenter.
        throw new UnsupportedOperationException();
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.notifications.NotificationsFragment.presenter")
    public static void injectPresenter(NoticeFragment instance, MessagesPresenter presenter) {
        // This direct field write needs the presenter field to be visible from this package.
        instance.presenter = presenter;
    }
}
