/*
 * Connects FaqRulesFragment to injection: attaching creates a FragmentContextWrapper around the
 * host context, a FragmentComponentManager is built once on first request, and its component, cast
 * to FragmentInjector, injects the fragment once. getContext and onGetLayoutInflater expose
 * wrappers rather than the host context, and none of the stored state is cleared after detach.
 */
package com.lansatec.chances.presentation.promoDetails.faqRules;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import hiltinternal.GeneratedComponentHolder;
import hiltinternal.Preconditions;

import faqrulesinjector.FragmentInjector;

import contextcheck.ContextUtils;

import componentmanager.FragmentComponentManager;
import componentmanager.ContextWrappers.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt base class for FaqRulesFragment that sets up its component and injects it. */
public abstract class Hilt_FaqRulesFragment extends Fragment implements GeneratedComponentHolder {

  /**
   * Set once by initContext from the first available host context, then compared with later
   * activities by onAttach(Activity).
   */
  public ContextWrapper contextWrapper;
  public boolean contextReady;

  /**
   * volatile so a manager published by one thread is seen fully built by another reading without
   * the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before calling the injector, so injection is never retried, even after a failure.
   */
  public boolean injected = false;

  /** Default constructor. */
  public Hilt_FaqRulesFragment() {
    super();
  }

  /** Constructor with a content layout id. */
  public Hilt_FaqRulesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    // Only the first call creates the wrapper and reads contextReady; every later call leaves both
    // as they are.
    if (contextWrapper == null) {
      contextWrapper =
          new FragmentContextWrapper(super.getContext(), this);
      contextReady = ContextUtils.isReady(super.getContext());
    }
  }

  /** Injects this fragment, only once. */
  public void inject() {
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFaqRulesFragment(
          (FaqRulesFragment) (this));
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
    // Case trace: host context null and contextReady false gives null; host context present gives
    // the lazily built wrapper; host null but contextReady true still gives the old wrapper.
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
    // inject runs after initContext so the context wrapper exists first; both are guarded, so the
    // other overload repeats nothing.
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
    // A new FragmentContextWrapper is made per call and becomes the context of views inflated by
    // the clone.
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
      // Double-checked locking: the outer check skips the lock once built, the inner one stops a
      // racing thread from creating a second manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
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
    // Passes on first attach because no wrapper exists; afterwards the wrapper's activity must be
    // the exact same instance as this activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.getActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
