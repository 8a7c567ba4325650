/*
 * Fills the presenter field of a ReviewsListFragment. injectMembers takes a presenter from the
 * provider, which is fixed at construction, on each call and passes it to the static
 * injectPresenter. injectPresenter only assigns the field and can also be called directly with an
 * existing presenter.
 */
package app.reviews.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ReviewsListFragment_MembersInjector implements MembersInjector<ReviewsListFragment> {
  private final Provider<ReviewsListPresenter> presenterProvider;

  public ReviewsListFragment_MembersInjector(Provider<ReviewsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReviewsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.reviews.ReviewsListFragment.presenter")
  public static void injectPresenter(ReviewsListFragment instance,
      ReviewsListPresenter presenter) {
    instance.presenter = presenter;
  }
}
