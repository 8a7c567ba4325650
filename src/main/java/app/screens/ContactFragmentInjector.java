package app.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ContactFragmentInjector implements MembersInjector<ContactFragment> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.extras.ContactFragment.presenter")
  public static void injectPresenter(ContactFragment instance, ContactPresenter presenter) {
    instance.presenter = presenter;
  }
}
