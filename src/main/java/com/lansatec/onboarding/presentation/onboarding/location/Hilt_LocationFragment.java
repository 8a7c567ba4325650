/*
 * Wires LocationFragment into Hilt. On attach the fragment wraps its host context, lazily creates
 * a FragmentComponentManager behind componentLock and injects itself once through
 * LocationFragmentComponent. The wrapped context is returned from getContext and used to clone the
 * layout inflater, while ViewModels are created by Hilt's fragment factory. onAttach(Activity)
 * also checks that an existing wrapper belongs to the incoming activity.
 */
package com.lansatec.onboarding.presentation.onboarding.location;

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

import location.LocationFragmentComponent;

public abstract class Hilt_LocationFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean fragmentInjected = false;

  public boolean parentContextResolved;

  public Hilt_LocationFragment() {
  }

  /**
   * Passes the layout id to Fragment so the view can be inflated from it without overriding
   * onCreateView.
   */
  public Hilt_LocationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Wraps whatever super.getContext() returns at this point; onAttach calls this right after
      // super.onAttach, so the host is set by then.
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
    // Runs after super.onAttach so the host context exists when the wrapper is built and the
    // component is requested.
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
      // Marked before injecting so the other onAttach overload, which also lands here, becomes a
      // no-op; the cast expects a LocationFragment.
      fragmentInjected = true;
      ((LocationFragmentComponent) generatedComponent()).injectLocationFragment(((LocationFragment) this));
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
    // Compares the activity behind the stored wrapper with the new one; a mismatch fails because
    // the existing component belongs to the first activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
