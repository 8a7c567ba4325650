/*
 * Fills the presenter field of a ReviewItemFragment. injectMembers takes a presenter from the
 * provider, which is fixed at construction, on each call and passes it to the static
 * injectPresenter. injectPresenter only assigns the field and can be called directly with a
 * presenter already in hand.
 */
package app.reviews.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ReviewItemFragment_MembersInjector implements MembersInjector<ReviewItemFragment> {
  private final Provider<ReviewItemPresenter> presenterProvider;

  public ReviewItemFragment_MembersInjector(Provider<ReviewItemPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReviewItemFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.reviews.ReviewItemFragment.presenter")
  public static void injectPresenter(ReviewItemFragment instance, ReviewItemPresenter presenter) {
    instance.presenter = presenter;
  }
}
