/*
 * Connects OrderListFragment to its dependency component. On attach, it builds one context wrapper
 * from the host context and this fragment, then injects the fragment once through a
 * componentManager that is created lazily. getContext and the layout inflater hand out wrapped
 * contexts instead of the raw host. View models get their factory through dagger.hilt's internal
 * lifecycle helper, starting from the superclass default. injectOrderListFragment can only run
 * from an onAttach overload, after the wrapper exists.
 */
package com.lansatec.profile.presentation.order.list;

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

import orderlistdi.OrderListComponent;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import ry0.a_2;

import screens.ScreenType;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_OrderListFragment extends BaseAnalyticFragment implements d_2 {
  /**
   * Stays null until the first attach, or a getContext call with a host. It is built only once, so
   * a later host is never rewrapped.
   */
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_OrderListFragment(int layoutId, int screentype, ScreenType analyticScreenType) {
    super(layoutId, screentype, analyticScreenType);
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      Context base = super.getContext();
      componentContext = new l_2.a_2(base, this);
      // getContext reads this flag to decide whether to return null when the superclass has no
      // context.
      hasBaseContext = a_2.a(super.getContext());
    }
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // Both onAttach overloads call inject, so this flag limits injection to the first call.
    if (!injected) {
      injected = true;
      ((OrderListComponent) g()).injectOrderListFragment((OrderListFragment) this);
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  @Override
  public Context getContext() {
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
    return inflater.cloneInContext(new l_2.a_2(inflater, this));
  }

  /**
   * Gets the component manager, creating it on first use.
   */
  @Override
  public final g_2 m() {
    // The volatile read lets later callers skip the lock. The second null test inside the lock
    // stops two threads from each creating a manager.
    if (componentManager == null) {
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
    // Passes only if nothing is wrapped yet, or if g_2.d of the existing wrapper returns this same
    // activity.
    f_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
