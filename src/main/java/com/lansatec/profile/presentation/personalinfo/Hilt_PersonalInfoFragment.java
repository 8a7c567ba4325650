/*
 * Gives PersonalInfoFragment its dependencies and its wrapped context. The first onAttach wraps
 * the host context together with this fragment, then asks the lazily built componentManager for
 * the component that runs injectPersonalInfoFragment. The fields componentContext, hasBaseContext,
 * componentManager and injected are shared state, and each guard makes its step happen once.
 * getContext, the inflater override and the view-model factory all pass through this layer rather
 * than straight to the superclass.
 */
package com.lansatec.profile.presentation.personalinfo;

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

import personalinfodi.PersonalInfoComponent;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import ry0.a_2;

import screens.ScreenType;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_PersonalInfoFragment extends BaseAnalyticFragment implements d_2 {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_PersonalInfoFragment(int layoutId, int screentype, ScreenType analyticScreenType) {
    super(layoutId, screentype, analyticScreenType);
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      Context base = super.getContext();
      // Built only on the first call; every later call keeps this same object even if the host
      // changes.
      componentContext = new l_2.a_2(base, this);
      hasBaseContext = a_2.a(super.getContext());
    }
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // Set before the component call, so if the injector reenters inject it returns at once.
    if (!injected) {
      injected = true;
      ((PersonalInfoComponent) g()).injectPersonalInfoFragment((PersonalInfoFragment) this);
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  @Override
  public Context getContext() {
    // Before attach, with no base context recorded, this returns null just as the superclass
    // would. Otherwise the wrapper is built on demand.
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
    // Clones the superclass inflater into an object made from that inflater and this fragment, so
    // views inflated here get it as their context.
    return inflater.cloneInContext(new l_2.a_2(inflater, this));
  }

  /**
   * Gets the component manager, creating it on first use.
   */
  @Override
  public final g_2 m() {
    // Only the first caller that finds the field null, while holding componentLock, calls
    // createComponentManager.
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
    f_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
