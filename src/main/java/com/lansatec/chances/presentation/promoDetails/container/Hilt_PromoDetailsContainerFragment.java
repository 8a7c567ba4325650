/*
 * Prepares PromoDetailsContainerFragment for injection: attaching wraps the host context in a
 * FragmentContextWrapper, a single FragmentComponentManager is created on demand, and its
 * component, cast to FragmentInjector, injects the fragment exactly once. The wrapper, not the raw
 * host context, is what getContext and the layout inflater expose, and ViewModels get their
 * factory from DefaultViewModelFactories.
 */
package com.lansatec.chances.presentation.promoDetails.container;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import promocontainerinjector.FragmentInjector;

import hiltinternal.GeneratedComponentHolder;
import hiltinternal.Preconditions;

import contextcheck.ContextUtils;

import componentmanager.FragmentComponentManager;
import componentmanager.ContextWrappers.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt base class for PromoDetailsContainerFragment that sets up its component and injects it. */
public abstract class Hilt_PromoDetailsContainerFragment extends Fragment implements GeneratedComponentHolder {

  /**
   * Stays null until the first attach or first non-null getContext call, then is kept for the
   * fragment's lifetime.
   */
  public ContextWrapper contextWrapper;
  /**
   * Captured once with the wrapper; while true, getContext keeps returning the wrapper even if the
   * host context goes null.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  /**
   * Dedicated lock object for creating componentManager, kept separate from the fragment itself.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /** Default constructor. */
  public Hilt_PromoDetailsContainerFragment() {
    super();
  }

  /** Constructor with a content layout id. */
  public Hilt_PromoDetailsContainerFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper =
          new FragmentContextWrapper(super.getContext(), this);
      contextReady = ContextUtils.isReady(super.getContext());
    }
  }

  /** Injects this fragment, only once. */
  public void inject() {
    if (!injected) {
      // Flag flips first, so if the injector throws, later attaches still skip injection.
      injected = true;
      ((FragmentInjector) generatedComponent()).injectPromoDetailsContainerFragment(
          (PromoDetailsContainerFragment) (this));
    }
  }

  /**
   * Get generated component.
   *
   * @return generated component.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Getter for base ContextWrapper.
   *
   * @return ContextWrapper.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      // Example: a never-attached fragment has a null host context and contextReady false, so
      // callers get null rather than a wrapper.
      return null;
    }
    initContext();
    return contextWrapper;
  }

  /**
   * Create the default ViewModelProvider.Factory.
   *
   * @return ViewModelProvider.Factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment and the superclass default factory both go to DefaultViewModelFactories, whose
    // result becomes the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super
        .getDefaultViewModelProviderFactory());
  }

  /**
   * Attaches to a Context.
   *
   * @param context Base Context.
   */
  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Repeats the Activity overload's steps; the guards in initContext and inject turn a second
    // pass into a no-op.
    inject();
  }

  /**
   * Get LayoutInflater.
   *
   * @param savedInstanceState Bundle.
   * @return LayoutInflater.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  /**
   * Get FragmentComponentManager.
   *
   * @return FragmentComponentManager.
   */
  @Override
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Assigned inside the lock after the second null check, so only one manager is ever
          // stored.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the FragmentComponentManager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Attaches to an Activity; fails if attached before to a different one.
   *
   * @param activity Activity instance.
   */
  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A later attach to a different activity instance fails this check, while the very first
    // attach passes because no wrapper exists yet.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.getActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
