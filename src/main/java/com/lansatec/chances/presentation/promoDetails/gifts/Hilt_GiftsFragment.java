/*
 * Hooks GiftsFragment into injection: attach wraps the host context once, a single
 * FragmentComponentManager is created lazily, and that manager's component, cast to
 * FragmentInjector, injects the fragment exactly once. Callers of getContext and views inflated
 * through onGetLayoutInflater see FragmentContextWrapper instances, and ViewModels get their
 * default factory from DefaultViewModelFactories.
 */
package com.lansatec.chances.presentation.promoDetails.gifts;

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

import giftsinjector.FragmentInjector;

import contextcheck.ContextUtils;

import componentmanager.FragmentComponentManager;
import componentmanager.ContextWrappers.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt base class for GiftsFragment that sets up its component and injects it. */
public abstract class Hilt_GiftsFragment extends Fragment implements GeneratedComponentHolder {

  /**
   * Created on first attach or first getContext with a host context, and kept until the fragment
   * is discarded.
   */
  public ContextWrapper contextWrapper;
  /**
   * Once true, getContext returns the wrapper even after the host context becomes null.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  /**
   * Lock used only while creating componentManager.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /** Default constructor. */
  public Hilt_GiftsFragment() {
    super();
  }

  /** Constructor with a content layout id. */
  public Hilt_GiftsFragment(int contentLayoutId) {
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
      // Marked first, so a thrown injection is not attempted again on a later attach.
      injected = true;
      ((FragmentInjector) generatedComponent()).injectGiftsFragment(
          (GiftsFragment) (this));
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
    // With no host context and contextReady false this yields null; any other case returns the
    // single stored wrapper.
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
    // DefaultViewModelFactories receives this fragment plus the superclass factory and supplies
    // the factory actually used.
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
    // Each call wraps the inflater anew, so inflated views resolve their context through a
    // FragmentContextWrapper.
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
          // Second check inside the lock means only one thread ever creates and stores the
          // manager.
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
    // First attach passes because contextWrapper is null; a later attach must use the same
    // activity instance the wrapper holds, or this check fails.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.getActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
