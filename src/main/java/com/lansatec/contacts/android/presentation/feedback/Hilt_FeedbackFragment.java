/*
 * Connects FeedbackFragment to Hilt injection. The first onAttach wraps the host context in a
 * FragmentContextWrapper. A lazily built FragmentComponentManager then supplies the component that
 * injects the fragment once. getContext, the layout inflater and the default ViewModel factory all
 * hand out this fragment's wrapped context or Hilt's factory, so views and view models resolve
 * against the same component.
 */
package com.lansatec.contacts.android.presentation.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import feedback.FeedbackFragmentComponent;

public abstract class Hilt_FeedbackFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Volatile so the lock-free null check in componentManager never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean fragmentInjected = false;

  public boolean parentContextResolved;

  public Hilt_FeedbackFragment() {
  }

  public Hilt_FeedbackFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      // Computed only on the first wrap; getContext reads it to decide what to return once the
      // parent context is gone.
      parentContextResolved = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach super.getContext() is null, and callers then get null as from a plain Fragment;
    // the cached wrapper is returned instead only when parentContextResolved was set.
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
      // Both onAttach overloads reach this method, and the flag is set before injecting, so
      // members are injected once; the cast below also requires the concrete class to be
      // FeedbackFragment.
      fragmentInjected = true;
      ((FeedbackFragmentComponent) generatedComponent()).injectFeedbackFragment(((FeedbackFragment) this));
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
    // An existing wrapper must point to the activity now attaching; attaching the same instance to
    // another activity fails here rather than keeping the old component.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
