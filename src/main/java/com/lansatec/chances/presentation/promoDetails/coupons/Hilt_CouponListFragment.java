/*
 * Wires CouponListFragment into dependency injection: the host context is wrapped once on attach,
 * one FragmentComponentManager is built lazily under a lock, and its component is cast to
 * FragmentInjector to inject the fragment a single time. Context and layout inflation go through
 * FragmentContextWrapper, and the fields holding this state are never reset.
 */
package com.lansatec.chances.presentation.promoDetails.coupons;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import couponlistinjector.FragmentInjector;

import hiltinternal.GeneratedComponentHolder;
import hiltinternal.Preconditions;

import contextcheck.ContextUtils;

import componentmanager.FragmentComponentManager;
import componentmanager.ContextWrappers.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt base class for CouponListFragment that sets up its component and injects it. */
public abstract class Hilt_CouponListFragment extends Fragment implements GeneratedComponentHolder {

  /**
   * Reused by every later getContext call; its activity is checked against new activities in
   * onAttach(Activity).
   */
  public ContextWrapper contextWrapper;
  public boolean contextReady;

  /**
   * Written once under componentManagerLock; volatile makes the write visible to the unlocked
   * fast-path read.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards inject; it is never reset, so a reattached fragment is not injected again.
   */
  public boolean injected = false;

  /** Default constructor. */
  public Hilt_CouponListFragment() {
    super();
  }

  /** Constructor with a content layout id. */
  public Hilt_CouponListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper =
          new FragmentContextWrapper(super.getContext(), this);
      // Recorded only when the wrapper is first made; later host contexts do not update it.
      contextReady = ContextUtils.isReady(super.getContext());
    }
  }

  /** Injects this fragment, only once. */
  public void inject() {
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectCouponListFragment(
          (CouponListFragment) (this));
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
    // Returns null only while no host context exists and contextReady is false; otherwise it
    // builds the wrapper if needed and returns it.
    if (super.getContext() == null && !contextReady) {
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
    // The clone uses a new wrapper around the inflater, so inflated views see a
    // FragmentContextWrapper as their context.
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
          // Runs only when both null checks agree, so concurrent callers share one manager.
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
    // First attach passes with a null wrapper; a later one passes only when the wrapper's activity
    // is identical (==) to this activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.getActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
