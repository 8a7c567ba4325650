/*
 * Injects RequestCodeFragment through RequestCodeFragmentComponent. Attaching wraps the host
 * context once in a FragmentContextWrapper and records the context-fix flag, then injects a single
 * time via a FragmentComponentManager that componentManager creates lazily. The stored wrapper
 * backs getContext, each layout inflater is cloned with a wrapped context, and ViewModel creation
 * goes through DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.edit.phone.request.code;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.GeneratedComponentManagerHolder;
import components.Preconditions;

import contextfix.ContextUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.FragmentComponentManager;
import managers.ViewComponentManager.FragmentContextWrapper;

import requestcode.RequestCodeFragmentComponent;

public abstract class Hilt_RequestCodeFragment
  extends Fragment
  implements GeneratedComponentManagerHolder
{
  public ContextWrapper componentContext;
  public boolean contextFixEnabled;
  /**
   * Volatile so that a manager assigned under the lock is seen in full by threads that skip the
   * lock.
   */
  public volatile FragmentComponentManager cachedComponentManager;
  public final Object componentLock = new Object();
  /**
   * Guards against double injection, because both onAttach overloads reach inject.
   */
  public boolean injected = false;
  
  public Hilt_RequestCodeFragment() {}
  
  public Hilt_RequestCodeFragment(int layoutId)
  {
    super(layoutId);
  }
  
  private void ensureContextWrapper()
  {
    if (componentContext == null)
    {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      // The flag is read only here, together with the wrapper, so it stays false until the first
      // attach.
      contextFixEnabled = ContextUtils.isContextFixEnabled(super.getContext());
    }
  }
  
  public void inject()
  {
    if (!injected)
    {
      injected = true;
      ((RequestCodeFragmentComponent)generatedComponent()).inject((RequestCodeFragment)this);
    }
  }
  
  @Override
  public final Object generatedComponent()
  {
    return ((FragmentComponentManager)componentManager()).generatedComponent();
  }
  
  // Once detached, the wrapped context is only returned when the context fix flag is set.
  @Override
  public Context getContext()
  {
    // A detached fragment returns null unless the flag was set when the wrapper was built; in that
    // case the stored wrapper is returned.
    if ((super.getContext() == null) && (!contextFixEnabled)) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // The superclass factory is passed in, and DefaultViewModelFactories wraps it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  @CallSuper
  public void onAttach(Context context)
  {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
  
  @Override
  public final FragmentComponentManager componentManager()
  {
    if (cachedComponentManager == null) {
      // Double-checked locking: the second null test stops two threads that both saw null from
      // each creating a manager.
      synchronized (componentLock)
      {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }
  
  public FragmentComponentManager createComponentManager()
  {
    return new FragmentComponentManager(this);
  }
  
  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    boolean sameActivity;
    // First attach passes because the wrapper is still null; a later attach to a different
    // activity than the wrapper's fails checkState.
    if ((wrapper != null) && (FragmentComponentManager.findActivity(wrapper) != activity)) {
      sameActivity = false;
    } else {
      sameActivity = true;
    }
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
