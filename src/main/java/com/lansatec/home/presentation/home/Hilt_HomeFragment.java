/*
 * Adds Hilt injection to HomeFragment on top of BaseAnalyticFragment, and the constructor forwards
 * its layout, title and screen-type arguments unchanged. Attaching builds one
 * FragmentComponentManager and one context wrapper per instance, then injects the fragment through
 * HomeFragmentComponent. The wrapper is shared by getContext, the layout inflater and the
 * attach-time check that the fragment is not moved between activities.
 */
package com.lansatec.home.presentation.home;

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

import home.HomeFragmentComponent;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

public abstract class Hilt_HomeFragment extends BaseAnalyticFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Read outside the lock in componentManager, so volatile is needed for one thread to see a
   * manager another thread finished building.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean fragmentInjected = false;

  public boolean parentContextResolved;

  public Hilt_HomeFragment(int layoutRes, int titleRes, ScreenType screenType) {
    super(layoutRes, titleRes, screenType);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      // Set once alongside the wrapper; when true, getContext keeps returning the wrapper even
      // after the parent context becomes null.
      parentContextResolved = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach with the flag false, super.getContext() is null and this returns null
    // instead of the stale wrapper.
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
      // Set before calling inject so the second onAttach path skips; the cast below requires this
      // instance to be a HomeFragment.
      fragmentInjected = true;
      ((HomeFragmentComponent) generatedComponent()).injectHomeFragment(((HomeFragment) this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A first attach has no wrapper yet and passes; a later attach must resolve to the same
    // activity, or the state check fails.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
