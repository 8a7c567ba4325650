/*
 * Sets up WebViewInfoFragment's dependency wiring on top of p_2 rather than the analytics base
 * class. The first onAttach wraps the base context with this fragment and then injects it once
 * through WebViewInfoComponent, which is obtained from a componentManager created lazily under
 * componentLock. getContext, the cloned layout inflater and the view-model factory all return the
 * wrapped or helper-supplied objects. Each guard makes its step happen only once.
 */
package com.lansatec.profile.presentation.webviewinfo;

import a0.i_2;
import a0.l0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.p_2;
import androidx.lifecycle.ViewModelProvider;

import fz0.d_2;
import fz0.f_2;

import ry0.a_2;

import webviewinfodi.WebViewInfoComponent;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_WebViewInfoFragment extends p_2 implements d_2 {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Leaves the layout choice to p_2's own no-argument constructor.
   */
  public Hilt_WebViewInfoFragment() {
  }

  /**
   * Passes the layout id straight to p_2.
   */
  public Hilt_WebViewInfoFragment(int layoutId) {
    super(layoutId);
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      Context base = super.getContext();
      // Made only once; after this, getContext returns this object and not the raw host.
      componentContext = new l_2.a_2(base, this);
      hasBaseContext = a_2.a(super.getContext());
    }
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // Injection happens only on the first onAttach; later attaches skip it.
    if (!injected) {
      injected = true;
      ((WebViewInfoComponent) g()).injectWebViewInfoFragment((WebViewInfoFragment) this);
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  @Override
  public Context getContext() {
    // A null superclass context is reported as null only when hasBaseContext is still false.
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
    // createComponentManager runs at most once; concurrent first callers wait on componentLock and
    // then see the stored value.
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
    // The wrapper read here is the one from an earlier attach, if any, before initContextWrapper
    // runs below.
    f_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
