/*
 * Generated Dagger injector that gives a NewFeaturesActivity its onboarding presenter and swipe
 * detector. injectMembers pulls one value from each provider, presenter first. It hands them to
 * static helpers that assign the activity's fields directly, and each helper can also be called on
 * its own to set a single field.
 */
package newfeatures;

import app.di.view.SwipeDetector;

import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NewFeaturesActivityMembersInjector implements MembersInjector<NewFeaturesActivity> {
  private final Provider<OnboardingPresenter> presenterProvider;

  private final Provider<SwipeDetector> swipeGestureListenerProvider;

  public NewFeaturesActivityMembersInjector(Provider<OnboardingPresenter> presenterProvider, Provider<SwipeDetector> swipeGestureListenerProvider) {
    this.presenterProvider = presenterProvider;
    this.swipeGestureListenerProvider = swipeGestureListenerProvider;
  }

  @Override
  public void injectMembers(NewFeaturesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectSwipeGestureListener(instance, swipeGestureListenerProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.new_features.NewFeaturesActivity.presenter")
  public static void injectPresenter(NewFeaturesActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.new_features.NewFeaturesActivity.swipeGestureListener")
  public static void injectSwipeGestureListener(NewFeaturesActivity instance,
      SwipeDetector swipeGestureListener) {
    // The detector is stored in the field named swipeGestureListener.
    instance.swipeGestureListener = swipeGestureListener;
  }
}
