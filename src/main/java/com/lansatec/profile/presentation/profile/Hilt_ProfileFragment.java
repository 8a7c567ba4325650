/*
 * Prepares ProfileFragment for injection. Attaching wraps the base context with this fragment, and
 * then inject reaches ProfileComponent through g(), which forwards to the componentManager that
 * m() creates at most once. getContext and onGetLayoutInflater expose wrapped contexts. The
 * view-model factory is taken from dagger.hilt's internal lifecycle helper, applied to the
 * superclass default. The order inside onAttach matters: super first, then the wrapper, then
 * injection.
 */
package com.lansatec.profile.presentation.profile;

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

import profiledi.ProfileComponent;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import ry0.a_2;

import screens.ScreenType;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_ProfileFragment extends BaseAnalyticFragment implements d_2 {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ProfileFragment(int layoutId, int screentype, ScreenType analyticScreenType) {
    super(layoutId, screentype, analyticScreenType);
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      Context base = super.getContext();
      // Records whether a_2.a accepted the base context. getContext uses that value after the
      // superclass context is gone.
      componentContext = new l_2.a_2(base, this);
      hasBaseContext = a_2.a(super.getContext());
    }
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // Guards against double injection when both attach overloads fire for one attachment.
    if (!injected) {
      injected = true;
      ((ProfileComponent) g()).injectProfileFragment((ProfileFragment) this);
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  @Override
  public Context getContext() {
    // The null return happens only when both checks fail: no superclass context and no recorded
    // base context.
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
    // The new wrapper is built from the inflater rather than from componentContext, so each call
    // makes a fresh one.
    return inflater.cloneInContext(new l_2.a_2(inflater, this));
  }

  /**
   * Gets the component manager, creating it on first use.
   */
  @Override
  public final g_2 m() {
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
    // The check fails when an earlier wrapper exists and g_2.d of it is not this activity, which
    // is the case the message describes.
    f_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
