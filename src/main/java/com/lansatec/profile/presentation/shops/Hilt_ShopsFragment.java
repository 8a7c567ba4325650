/*
 * Handles dependency setup for ShopsFragment. onAttach wraps the host context and this fragment
 * into componentContext once, then injects the fragment once via ShopsComponent. That component
 * comes from g(), which forwards to the manager that m() builds lazily under a lock. Contexts
 * handed out by getContext and by the inflater are the wrapped ones. The default view-model
 * factory is routed through dagger.hilt's internal lifecycle helper.
 */
package com.lansatec.profile.presentation.shops;

import a0.i_2;
import a0.l0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fz0.d_2;
import fz0.f_2;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import ry0.a_2;

import screens.ScreenType;

import shopsdi.ShopsComponent;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_ShopsFragment extends BaseAnalyticFragment implements d_2 {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ShopsFragment(int layoutId, int screentype, ScreenType analyticScreenType) {
    super(layoutId, screentype, analyticScreenType);
  }

  private void initContextWrapper() {
    // The null test means a second attach keeps the first wrapper. The check in onAttach(Activity)
    // compares against that kept wrapper.
    if (componentContext == null) {
      Context base = super.getContext();
      componentContext = new l_2.a_2(base, this);
      hasBaseContext = a_2.a(super.getContext());
    }
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // A true flag makes later calls no-ops, so ShopsComponent sees this fragment only once.
    if (!injected) {
      injected = true;
      ((ShopsComponent) g()).injectShopsFragment((ShopsFragment) this);
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  @Override
  public Context getContext() {
    // Returns null only before any wrapper setup has recorded a base context and while the
    // superclass has none.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @i_2
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every inflation gets a new object made from the cloned inflater's source and this fragment.
    return inflater.cloneInContext(new l_2.a_2(inflater, this));
  }

  /**
   * Gets the component manager, creating it on first use.
   */
  @Override
  public final g_2 m() {
    if (componentManager == null) {
      // Taken only while componentManager is still null, so after creation callers read the
      // volatile field without locking.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @i_2
  @l0_2
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Accepts a first attach (wrapper null) or a repeat attach where g_2.d of the old wrapper
    // equals the new activity.
    f_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
