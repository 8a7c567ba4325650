/*
 * Base class for MultiPromotionFragment that links the fragment's lifecycle to dependency
 * injection. onAttach builds a single wy0.l_2.a_2 wrapper around the base context. It then injects
 * the fragment through the MultiPromotionComponent obtained by casting g(), and a flag ensures
 * this happens only once. getContext() returns the same wrapper, and the layout inflater is cloned
 * with one. componentManager is created lazily behind componentLock.
 */
package com.lansatec.android.promotions.presentation.multi;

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

import multipromotion.MultiPromotionComponent;

import wy0.g_2;

public abstract class Hilt_MultiPromotionFragment extends Fragment
    implements d_2 {

    /**
     * Whether this fragment has already been injected.
     */
    public boolean viewComponentManagerInjected = false;

    public Hilt_MultiPromotionFragment() {
        super();
    }

    public Hilt_MultiPromotionFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

  /**
   * Injects this fragment once.
   */
  public void inject() {
    // Setting the flag first makes later or nested calls skip injection, so members are injected
    // exactly once.
    if (!viewComponentManagerInjected) {
      viewComponentManagerInjected = true;
      ((MultiPromotionComponent) g()).inject(((MultiPromotionFragment) this));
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
    // With no base context and isContextReady false, this is still before the first attach, so
    // null is returned instead of a wrapper.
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
    // This passes when no wrapper exists yet, or when g_2.d of the existing wrapper is the very
    // same activity; otherwise f_2.d gets a false condition.
    f_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained."
    );
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation through this clone uses a wrapper of the original inflater and this fragment as
    // its context.
    return inflater.cloneInContext(new wy0.l_2.a_2(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (viewComponentContext == null) {
      viewComponentContext = new wy0.l_2.a_2(super.getContext(), this);
      // Only the first wrapper creation sets this value, and it is taken from the base context as
      // it was at that moment.
      isContextReady = ry0.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 m() {
    // Double-checked locking: reads after creation avoid the lock, and the recheck under
    // componentLock prevents duplicate g_2 instances.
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
    // Whatever this returns is kept in componentManager for the lifetime of the fragment.
    return new g_2(this);
  }

  // Created lazily in m() under componentLock.
  public volatile g_2 componentManager;

  // Lock guarding the lazy creation of componentManager.
  public final Object componentLock = new Object();

}
