/*
 * Gives OnboardingContainerFragment its Hilt dependencies while keeping BaseAnalyticFragment as
 * the parent. The layout, title and ScreenType arguments pass straight through to that parent. The
 * host context is wrapped once on attach and a FragmentComponentManager is created lazily. Its
 * component, cast to OnboardingContainerFragmentComponent, injects the fragment. getContext, the
 * inflater and the ViewModel factory all expose that same fragment-scoped setup.
 */
package com.lansatec.onboarding.presentation.onboarding.container;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import analytics.ScreenType;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import onboarding.OnboardingContainerFragmentComponent;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

public abstract class Hilt_OnboardingContainerFragment extends BaseAnalyticFragment implements GeneratedComponentManagerHolder {
  /**
   * Fragment-bound wrapper around the host context; the attach check uses it to find which
   * activity this instance was first attached to.
   */
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Guards injection and is never reset in this class, so even a later reattach to the same
   * activity does not inject again.
   */
  public boolean fragmentInjected = false;

  public boolean parentContextResolved;

  public Hilt_OnboardingContainerFragment(int layoutRes, int titleRes, ScreenType screenType) {
    super(layoutRes, titleRes, screenType);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      parentContextResolved = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returning null keeps the Fragment rule that a detached fragment reports no context, unless
    // parentContextResolved allows the cached wrapper.
    if (super.getContext() == null && !parentContextResolved) {
      return null;
    } else {
      initComponentContext();
      return componentContext;
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater's context wraps the original inflater and this fragment, so inflated
    // views resolve from this fragment's component.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Lazily created once, guarded by componentLock
  @Override
  public final FragmentComponentManager componentManager() {
    // Only callers that saw null take componentLock, and the recheck there means
    // createComponentManager runs once per instance.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void injectFragment() {
    if (!fragmentInjected) {
      fragmentInjected = true;
      ((OnboardingContainerFragmentComponent) generatedComponent()).injectOnboardingContainerFragment(((OnboardingContainerFragment) this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt supplies the factory, given the inherited default to fall back on.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
