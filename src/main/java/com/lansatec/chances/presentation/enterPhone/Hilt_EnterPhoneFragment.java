/*
 * Sets up EnterPhoneFragment for injection: on attach it wraps the host context once, builds one
 * FragmentComponentManager lazily, and has that manager's component, cast to FragmentInjector,
 * inject the fragment. getContext and onGetLayoutInflater hand out FragmentContextWrapper
 * instances, and the state fields are set once and never cleared.
 */
package com.lansatec.chances.presentation.enterPhone;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import enterphoneinjector.FragmentInjector;

import hiltinternal.GeneratedComponentHolder;
import hiltinternal.Preconditions;

import contextcheck.ContextUtils;

import componentmanager.FragmentComponentManager;
import componentmanager.ContextWrappers.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt base class for EnterPhoneFragment that sets up its component and injects it. */
public abstract class Hilt_EnterPhoneFragment extends Fragment implements GeneratedComponentHolder {

  /**
   * Built by initContext from the first host context; onAttach(Activity) compares any later
   * activity against it.
   */
  public ContextWrapper contextWrapper;
  public boolean contextReady;

  /**
   * volatile so the unlocked read in getComponentManager never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so neither a repeat attach nor an injection that throws leads to
   * a second injection.
   */
  public boolean injected = false;

  /** Default constructor. */
  public Hilt_EnterPhoneFragment() {
    super();
  }

  /** Constructor with a content layout id. */
  public Hilt_EnterPhoneFragment(int contentLayoutId) {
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
      injected = true;
      ((FragmentInjector) generatedComponent()).injectEnterPhoneFragment(
          (EnterPhoneFragment) (this));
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
    // Before attach both operands are true and null comes back; once contextReady is true, a null
    // host context falls through and the existing wrapper is still returned.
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
    // Both steps are guarded, so whichever onAttach overload runs second repeats no work; context
    // setup always comes before injection.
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
    // Each call makes a new wrapper, so views inflated by the clone get that wrapper as their
    // context.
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
      // Re-checked under the lock so two racing threads cannot both create a manager.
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
    // Overridable, unlike getComponentManager, which calls it at most once per fragment.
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
    // The first attach always passes since contextWrapper is still null; later ones pass only if
    // the wrapper's activity is the same instance as the new activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.getActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
