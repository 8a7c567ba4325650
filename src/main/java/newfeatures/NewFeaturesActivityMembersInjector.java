package newfeatures;

import app.di.view.SwipeDetector;

import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets presenter and swipeGestureListener directly on the activity, so neither field can be
 * private.
 */
@DaggerGenerated
public final class NewFeaturesActivityMembersInjector implements MembersInjector<NewFeaturesActivity> {
  @InjectedFieldSignature("com.zaldanix.lapy.ui.new_features.NewFeaturesActivity.presenter")
  public static void injectPresenter(NewFeaturesActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.new_features.NewFeaturesActivity.swipeGestureListener")
  public static void injectSwipeGestureListener(NewFeaturesActivity instance,
      SwipeDetector swipeGestureListener) {
    instance.swipeGestureListener = swipeGestureListener;
  }
}
