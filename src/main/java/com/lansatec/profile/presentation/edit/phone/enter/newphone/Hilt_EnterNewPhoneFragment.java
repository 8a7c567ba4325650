/*
 * Injects EnterNewPhoneFragment from the component returned by generatedComponent. When the
 * fragment attaches, it wraps the host context in a FragmentContextWrapper, notes the context-fix
 * flag, and injects once through a lazily built FragmentComponentManager. The wrapper is what
 * getContext returns, inflated views get a wrapped context as well, and DefaultViewModelFactories
 * supplies the ViewModel factory.
 */
package com.lansatec.profile.presentation.edit.phone.enter.newphone;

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

public abstract class Hilt_EnterNewPhoneFragment
  extends Fragment
  implements GeneratedComponentManagerHolder
{
  /**
   * Built once on first attach and kept afterwards; onAttach(Activity) compares against it to
   * catch reattachment to a different activity.
   */
  public ContextWrapper componentContext;
  public boolean contextFixEnabled;
  public volatile FragmentComponentManager cachedComponentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  
  public Hilt_EnterNewPhoneFragment() {}
  
  public Hilt_EnterNewPhoneFragment(int layoutId)
  {
    super(layoutId);
  }
  
  private void ensureContextWrapper()
  {
    if (componentContext == null)
    {
      // Reads super.getContext, since the overridden getContext would call this method again.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextFixEnabled = ContextUtils.isContextFixEnabled(super.getContext());
    }
  }
  
  public void inject()
  {
    if (!injected)
    {
      // Set before the component call, so a nested call to inject during injection returns at
      // once.
      injected = true;
      ((EnterNewPhoneFragmentComponent)generatedComponent()).inject((EnterNewPhoneFragment)this);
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
    // Before attach with the flag false, this returns null; after attach the wrapper already
    // exists, so the call below changes nothing.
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
    ensureContextWrapper();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment receive a context that wraps the fragment, not only the
    // activity.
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
    // A second attach to the same activity passes; only a stored wrapper whose activity differs
    // from the new one fails the state check.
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
