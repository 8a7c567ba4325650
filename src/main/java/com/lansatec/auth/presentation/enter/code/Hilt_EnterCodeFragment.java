/*
 * Base class for EnterCodeFragment that injects dependencies during attach. It first builds one
 * wy0.l_2.a_2 wrapper around the base context. It then casts g() to EnterCodeComponent and injects
 * the fragment, guarded so it happens once. getContext() returns that wrapper, and the layout
 * inflater is cloned with a wrapper of its own. componentManager is created lazily under
 * componentLock.
 */
package com.lansatec.auth.presentation.enter.code;

import a0.i_2;
import a0.l0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import entercode.EnterCodeComponent;

import fz0.d_2;
import fz0.f_2;

import wy0.g_2;

public abstract class Hilt_EnterCodeFragment extends Fragment
    implements d_2 {

    /**
     * Whether this fragment has already been injected.
     */
    public boolean viewComponentManagerInjected = false;

    public Hilt_EnterCodeFragment() {
        super();
    }

    public Hilt_EnterCodeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

  /**
   * Injects this fragment once.
   */
  public void inject() {
    // Marking the flag before injecting means no later attach or nested call can inject twice.
    if (!viewComponentManagerInjected) {
      viewComponentManagerInjected = true;
      ((EnterCodeComponent) g()).inject(((EnterCodeFragment) this));
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  /**
   * The context wrapper returned by getContext().
   */
  public ContextWrapper viewComponentContext;

  /**
   * Computed from the base context; when set, getContext() returns the wrapper even without a base context.
   */
  public boolean isContextReady;

  @Override
  public Context getContext() {
    // Before attach, the base context is null and isContextReady is false, so this returns null
    // instead of a half-built wrapper.
    if (super.getContext() == null && !isContextReady) {
      return null; // null context is pre-initialization
    }
    initializeComponentContext();
    return viewComponentContext;
  }

  @i_2
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @l0_2
  @i_2
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = viewComponentContext;
    // True on a first attach, when viewComponentContext is null; afterwards g_2.d of the stored
    // wrapper must equal this activity, or f_2.d gets false with this message.
    f_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by the clone get a wrapper of the original inflater and this fragment as
    // their context.
    return inflater.cloneInContext(new wy0.l_2.a_2(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (viewComponentContext == null) {
      viewComponentContext = new wy0.l_2.a_2(super.getContext(), this);
      // Computed a single time, from the base context present when the wrapper is first made.
      isContextReady = ry0.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 m() {
    // Double-checked locking: the lock-free read serves repeat calls, and the check under
    // componentLock keeps creation to one g_2.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   *
   * <p>This method can be overridden to customize the creation of the component manager.
   */
  public g_2 createComponentManager() {
    // The instance returned is stored in componentManager and reused for every later m() call.
    return new g_2(this);
  }

  // Created lazily in m() under componentLock.
  public volatile g_2 componentManager;

  // Lock guarding the lazy creation of componentManager.
  public final Object componentLock = new Object();

}
