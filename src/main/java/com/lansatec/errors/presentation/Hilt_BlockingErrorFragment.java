/*
 * Makes BlockingErrorFragment injectable through Hilt. The attach callbacks build a context
 * wrapper around the host and create a FragmentComponentManager on first demand. They then cast
 * its component to BlockingErrorFragmentComponent to inject this fragment a single time. The same
 * wrapper is what getContext returns and what the layout inflater is cloned with, and ViewModels
 * come from Hilt's fragment factory.
 */
package com.lansatec.errors.presentation;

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

import errors.BlockingErrorFragmentComponent;

public abstract class Hilt_BlockingErrorFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until onAttach or getContext first builds it; nothing in this class resets it, so
   * one wrapper serves every later call.
   */
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean fragmentInjected = false;

  public boolean parentContextResolved;

  public Hilt_BlockingErrorFragment() {
  }

  public Hilt_BlockingErrorFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Wraps the host context current at this moment; later calls keep this wrapper because of
      // the null check above.
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      parentContextResolved = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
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
    // Views inflated for this fragment get a context tied to it, so they can find this fragment's
    // component and not only the activity's.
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
    // The unsynchronized test keeps the common path lock-free, and the retest inside componentLock
    // stops two racing threads from each creating a manager.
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
    // Guards against double injection, since onAttach(Context) and onAttach(Activity) both end
    // here.
    if (!fragmentInjected) {
      fragmentInjected = true;
      ((BlockingErrorFragmentComponent) generatedComponent()).injectBlockingErrorFragment(((BlockingErrorFragment) this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the inherited default, which stays available as its fallback.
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
