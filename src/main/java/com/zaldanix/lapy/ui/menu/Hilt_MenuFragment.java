/*
 * Base class for MenuFragment that injects its dependencies when it is attached and supplies a
 * context and layout inflater wrapped around the fragment. Both onAttach overloads build
 * componentContext through initContext and then call inject. inject casts the component from g()
 * to MenuFragmentInjector. The component manager is created once by m() and read by g().
 */
package com.zaldanix.lapy.ui.menu;

import a0.i_2;
import a0.l0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fz0.f_2;

import menuinjection.MenuFragmentInjector;

import ry0.a_2;

import wy0.g_2;

public abstract class Hilt_MenuFragment extends Fragment implements fz0.d_2 {
  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_MenuFragment() {
  }

  public Hilt_MenuFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * This runs only while componentContext is null, so the first attach fixes both the wrapper and
   * contextHasComponent, and later attaches reuse them.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = new wy0.l_2.a_2(super.getContext(), this);
      contextHasComponent = a_2.a(super.getContext());
    }
  }

  @Override
  @i_2
  @l0_2
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach passes only if g_2.d of the existing wrapper is the new activity. A first
    // attach has no wrapper yet, so it always passes.
    ContextWrapper wrappedContext = componentContext;
    f_2.d(wrappedContext == null || g_2.d(wrappedContext)
        == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  @i_2
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public Context getContext() {
    // This returns null only when there is no host context and contextHasComponent is false.
    // Otherwise it builds the wrapper if needed and returns it.
    if (super.getContext() == null && !contextHasComponent) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto a fresh wrapper, so views inflated here get a context bound to
    // this fragment.
    return cloned.cloneInContext(new wy0.l_2.a_2(cloned, this));
  }

  public void inject() {
    // Both onAttach overloads call inject, so this flag limits injection to one run per instance.
    if (!injected) {
      injected = true;
      ((MenuFragmentInjector) g()).injectMenuFragment((MenuFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final g_2 m() {
    // Double-checked locking so the component manager is created only once.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public g_2 createComponentManager(){
    return new g_2(this);
  }

  @Override
  public final Object g() {
    return m().g();
  }

  public ContextWrapper componentContext;

  public boolean contextHasComponent;
}
