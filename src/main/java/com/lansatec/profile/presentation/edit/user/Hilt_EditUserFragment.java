/*
 * Injects EditUserFragment from EditUserFragmentComponent. Either attach path wraps the host
 * context in a FragmentContextWrapper, reads the context-fix flag, then runs a one-time injection
 * through a FragmentComponentManager that is created lazily. getContext returns the wrapper,
 * layout inflaters are cloned with a wrapped context, and ViewModels come from
 * DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.edit.user;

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

import edituser.EditUserFragmentComponent;

import contextfix.ContextUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.FragmentComponentManager;
import managers.ViewComponentManager.FragmentContextWrapper;

public abstract class Hilt_EditUserFragment
  extends Fragment
  implements GeneratedComponentManagerHolder
{
  public ContextWrapper componentContext;
  public boolean contextFixEnabled;
  /**
   * Volatile so that double-checked locking in componentManager hands other threads a fully built
   * manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;
  public final Object componentLock = new Object();
  /**
   * Keeps injection to a single run, because both onAttach overloads call inject.
   */
  public boolean injected = false;
  
  public Hilt_EditUserFragment() {}
  
  public Hilt_EditUserFragment(int layoutId)
  {
    super(layoutId);
  }
  
  private void ensureContextWrapper()
  {
    if (componentContext == null)
    {
      // super.getContext is used here because getContext calls this method.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextFixEnabled = ContextUtils.isContextFixEnabled(super.getContext());
    }
  }
  
  public void inject()
  {
    if (!injected)
    {
      injected = true;
      ((EditUserFragmentComponent)generatedComponent()).inject((EditUserFragment)this);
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
    // The flag becomes true only when the wrapper is built, so after detach with the flag set the
    // stored wrapper is returned instead of null.
    if ((super.getContext() == null) && (!contextFixEnabled)) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  @CallSuper
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The wrapper is built before inject, so injection already sees the wrapped context.
    ensureContextWrapper();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that wraps this fragment, not only the activity.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
  
  @Override
  public final FragmentComponentManager componentManager()
  {
    if (cachedComponentManager == null) {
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
    // Passes on first attach, when the wrapper is null, and on a reattach to the same activity; a
    // different activity fails checkState.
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
