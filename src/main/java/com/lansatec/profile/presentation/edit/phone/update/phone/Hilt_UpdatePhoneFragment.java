/*
 * Injects UpdatePhoneFragment from UpdatePhoneFragmentComponent. On attach it builds a
 * FragmentContextWrapper around the host context, records the context-fix flag, then injects once
 * through a lazily created FragmentComponentManager. That wrapper is what getContext returns,
 * inflaters are cloned with a wrapped context, and the ViewModel factory comes from
 * DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.edit.phone.update.phone;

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

import updatephone.UpdatePhoneFragmentComponent;

import contextfix.ContextUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.FragmentComponentManager;
import managers.ViewComponentManager.FragmentContextWrapper;

public abstract class Hilt_UpdatePhoneFragment
  extends Fragment
  implements GeneratedComponentManagerHolder
{
  /**
   * Created once on first attach and reused; onAttach(Activity) checks it to reject a reattach to
   * another activity.
   */
  public ContextWrapper componentContext;
  public boolean contextFixEnabled;
  /**
   * Volatile so that the unlocked read in componentManager sees a fully built manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  
  public Hilt_UpdatePhoneFragment() {}
  
  public Hilt_UpdatePhoneFragment(int layoutId)
  {
    super(layoutId);
  }
  
  private void ensureContextWrapper()
  {
    if (componentContext == null)
    {
      // Uses super.getContext to avoid recursing through the overridden getContext.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextFixEnabled = ContextUtils.isContextFixEnabled(super.getContext());
    }
  }
  
  public void inject()
  {
    if (!injected)
    {
      // Marked before the component call, so a call to inject made during injection returns
      // without injecting again.
      injected = true;
      ((UpdatePhoneFragmentComponent)generatedComponent()).inject((UpdatePhoneFragment)this);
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
    // With the flag false, a detached or not yet attached fragment returns null; with it true, the
    // wrapper kept from attach is returned.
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
    // super first, so super.getContext is set before the wrapper is built from it.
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
    // componentManager calls this at most once per instance, so it is the single place where the
    // manager is built.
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
    // The check only fails when a wrapper exists from an earlier attach and findActivity on it
    // gives an activity other than the new one.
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
