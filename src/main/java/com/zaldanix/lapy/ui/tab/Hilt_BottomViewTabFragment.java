/*
 * Base class for BottomViewTabFragment that injects its dependencies on attach and exposes a
 * context and layout inflater wrapped around the fragment. Each onAttach overload calls
 * initContext to build componentContext once and then calls inject. inject casts the component
 * from g() to BottomViewTabFragmentInjector, and the injected flag makes repeat calls do nothing.
 * m() creates the component manager once, and g() shares it.
 */
package com.zaldanix.lapy.ui.tab;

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

import ry0.a_2;

import wy0.g_2;

public abstract class Hilt_BottomViewTabFragment extends Fragment implements fz0.d_2 {
  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_BottomViewTabFragment() {
  }

  public Hilt_BottomViewTabFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The null check means only the first attach sets the wrapper and contextHasComponent, and every
   * later attach keeps those values.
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
    ContextWrapper wrappedContext = componentContext;
    // When a wrapper already exists, g_2.d of it must be the activity now attaching. With no
    // wrapper yet, the condition is always true.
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
    // Null comes back only when the host context is missing and contextHasComponent is false.
    // Otherwise the wrapper is created if absent and returned.
    if (super.getContext() == null && !contextHasComponent) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // Cloning onto a new wrapper gives inflated views a context bound to this fragment rather than
    // the host's plain inflater context.
    return cloned.cloneInContext(new wy0.l_2.a_2(cloned, this));
  }

  public void inject() {
    // inject is reached from both onAttach overloads, so the flag keeps injection to one run per
    // fragment instance.
    if (!injected) {
      injected = true;
      ((tabinjection.BottomViewTabFragmentInjector) g()).injectBottomViewTabFragment((BottomViewTabFragment) this);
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
