/*
 * Base class for DeclineOrderFragment that handles dependency injection and a wrapped fragment
 * context. In onAttach, the host context is wrapped once in a ViewComponents.FragmentContext and
 * inject() runs. inject() fetches the component from a FragmentComponentProvider built lazily
 * under a lock, then fills DeclineOrderFragment's fields only on the first call. getContext, the
 * layout inflater and the view model factory all route through these wrappers.
 */
package com.lansatec.profile.presentation.order.decline;

import annotations.OnMainThread;
import annotations.RequiresSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.FragmentComponentProvider;
import components.ViewComponents;

import contextfix.ContextFixSettings;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import declineorderdi.DeclineOrderFragmentInjector;

import injection.ComponentManagerHolder;
import injection.StateChecks;

public abstract class Hilt_DeclineOrderFragment extends Fragment implements ComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean injected;

  /**
   * Volatile because componentManager() reads this field before taking the lock.
   */
  public volatile FragmentComponentProvider componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injectable;

  public FragmentComponentProvider createComponentManager() {
    return new FragmentComponentProvider(this);
  }

  private void initContextWrapper() {
    // Only the first call with a null wrapper does any work, so the wrapper and injectable are
    // both fixed from the host context present at that moment.
    if (contextWrapper == null) {
      contextWrapper = new ViewComponents.FragmentContext(super.getContext(), this);
      injectable = ContextFixSettings.isGetContextFixDisabled(super.getContext());

    }
  }

  public Hilt_DeclineOrderFragment() {
    super();
  }

  public Hilt_DeclineOrderFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @RequiresSuper
  @OnMainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.contextWrapper;
    // A repeated attach passes only with the same activity object the existing wrapper resolves
    // to; the first attach always passes with a null wrapper.
    StateChecks.checkState(wrappedActivity == null || FragmentComponentProvider.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  @RequiresSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new FragmentContext, so inflated views resolve their
    // context through this fragment.
    return inflater.cloneInContext(new ViewComponents.FragmentContext(inflater, this));
  }

  /**
   * Called when the fragment is attached.
   */
  public void inject() {
    if (!injected) {
      // The flag is set first so that only one of the attach paths runs the injection.
      injected = true;
      ((DeclineOrderFragmentInjector) generatedComponent()).injectDeclineOrderFragment((DeclineOrderFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentProvider componentManager() {

    // The first check avoids locking after creation, and the second check inside the lock prevents
    // a duplicate provider when two threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !injectable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combines this fragment with the superclass's default factory through
    // DefaultViewModelFactories.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());

  }
}
