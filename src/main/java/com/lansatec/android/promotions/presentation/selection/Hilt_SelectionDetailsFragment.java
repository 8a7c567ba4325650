/*
 * Base class for SelectionDetailsFragment that performs dependency injection as part of attaching.
 * The first attach wraps the base context in a wy0.l_2.a_2. It then casts g() to
 * SelectionDetailsComponent and injects the fragment, with a flag preventing repeat injection.
 * That wrapper is what getContext() returns, and a similar wrapper is used for the cloned layout
 * inflater. componentManager is created on first use with double-checked locking.
 */
package com.lansatec.android.promotions.presentation.selection;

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

import fz0.d_2;
import fz0.f_2;

import selectiondetails.SelectionDetailsComponent;

import wy0.g_2;

public abstract class Hilt_SelectionDetailsFragment extends Fragment
    implements d_2 {

    /**
     * Whether this fragment has already been injected.
     */
    public boolean viewComponentManagerInjected = false;

    public Hilt_SelectionDetailsFragment() {
        super();
    }

    public Hilt_SelectionDetailsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

  /**
   * Injects this fragment once.
   */
  public void inject() {
    // The flag flips before the component is used, so both onAttach overloads firing on the same
    // attach still lead to a single injection.
    if (!viewComponentManagerInjected) {
      viewComponentManagerInjected = true;
      ((SelectionDetailsComponent) g()).inject(((SelectionDetailsFragment) this));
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
    // Null means attach has not happened yet; once the base context exists or isContextReady is
    // true, the wrapper is created if needed and returned.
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
    // For a first attach viewComponentContext is null, so this holds. On a re-attach, g_2.d of the
    // stored wrapper must be the same activity, or f_2.d is passed false along with this message.
    f_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a wrapper of the original inflater and this fragment, so layouts
    // inflated by the fragment use it.
    return inflater.cloneInContext(new wy0.l_2.a_2(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (viewComponentContext == null) {
      viewComponentContext = new wy0.l_2.a_2(super.getContext(), this);
      // Fixed when the wrapper is first built; it is not updated on later attaches, because this
      // block runs only once.
      isContextReady = ry0.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 m() {
    // The recheck inside componentLock means only one thread calls createComponentManager, even
    // under contention.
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
    // Subclasses may replace this, and m() calls it only once per instance.
    return new g_2(this);
  }

  // Created lazily in m() under componentLock.
  public volatile g_2 componentManager;

  // Lock guarding the lazy creation of componentManager.
  public final Object componentLock = new Object();

}
