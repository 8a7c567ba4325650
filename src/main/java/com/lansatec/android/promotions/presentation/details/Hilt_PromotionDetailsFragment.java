/*
 * Base class for PromotionDetailsFragment that ties dependency injection to the fragment
 * lifecycle. On attach, it first builds a wy0.l_2.a_2 wrapper around the base context. It then
 * casts the object from g() to PromotionDetailsComponent and injects the fragment, at most once.
 * That same wrapper is what getContext() returns and what the layout inflater is cloned with.
 * componentManager is created lazily on first use of m() or g().
 */
package com.lansatec.android.promotions.presentation.details;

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

import promotiondetails.PromotionDetailsComponent;

import wy0.g_2;

public abstract class Hilt_PromotionDetailsFragment extends Fragment
    implements d_2 {

    /**
     * Whether this fragment has already been injected.
     */
    public boolean viewComponentManagerInjected = false;

    public Hilt_PromotionDetailsFragment() {
        super();
    }

    public Hilt_PromotionDetailsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

  /**
   * Injects this fragment once.
   */
  public void inject() {
    // The flag is set before inject runs, so a second onAttach, or a call made during injection,
    // does not inject again.
    if (!viewComponentManagerInjected) {
      viewComponentManagerInjected = true;
      ((PromotionDetailsComponent) g()).inject(((PromotionDetailsFragment) this));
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
    // Before the first attach, the base context is null and isContextReady is still false, so
    // callers get null instead of a wrapper around a null context.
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
    // On the first attach viewComponentContext is null and the condition is true. On a later
    // attach, g_2.d of the existing wrapper must be the very same activity, or f_2.d gets a false
    // condition with this message.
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
    // Views inflated through the cloned inflater see a wrapper built from the original inflater
    // and this fragment, not the plain host context.
    return inflater.cloneInContext(new wy0.l_2.a_2(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (viewComponentContext == null) {
      viewComponentContext = new wy0.l_2.a_2(super.getContext(), this);
      // isContextReady is worked out only once, from the base context at the moment the wrapper is
      // first made, and is never recomputed here.
      isContextReady = ry0.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 m() {
    // Double-checked locking keeps the usual path free of locks. The second check under
    // componentLock stops two threads from each creating a g_2.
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
    // m() stores the result in componentManager, so an override runs once per fragment instance
    // even with concurrent callers.
    return new g_2(this);
  }

  // Created lazily in m() under componentLock.
  public volatile g_2 componentManager;

  // Lock guarding the lazy creation of componentManager.
  public final Object componentLock = new Object();

}
