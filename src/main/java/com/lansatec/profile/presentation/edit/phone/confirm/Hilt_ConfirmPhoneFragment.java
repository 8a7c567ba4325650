/*
 * Injects ConfirmPhoneFragment from its own Hilt component. Either onAttach overload first wraps
 * the host context in a FragmentContextWrapper and reads the context-fix flag, then injects once
 * through the manager that componentManager builds lazily. getContext and the layout inflater hand
 * out wrapped contexts, and ViewModel creation goes through DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.edit.phone.confirm;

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

import confirmphone.ConfirmPhoneFragmentComponent;

public abstract class Hilt_ConfirmPhoneFragment
  extends Fragment
  implements GeneratedComponentManagerHolder
{
  public ContextWrapper componentContext;
  public boolean contextFixEnabled;
  /**
   * Volatile so that the double-checked locking in componentManager lets other threads see a fully
   * built manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;
  public final Object componentLock = new Object();
  /**
   * Both onAttach overloads call inject, so this flag keeps injection to a single run per
   * instance.
   */
  public boolean injected = false;
  
  public Hilt_ConfirmPhoneFragment() {}
  
  public Hilt_ConfirmPhoneFragment(int layoutId)
  {
    super(layoutId);
  }
  
  private void ensureContextWrapper()
  {
    if (componentContext == null)
    {
      // Uses super.getContext rather than getContext, because the override below calls back into
      // this method.
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      contextFixEnabled = ContextUtils.isContextFixEnabled(super.getContext());
    }
  }
  
  public void inject()
  {
    if (!injected)
    {
      injected = true;
      ((ConfirmPhoneFragmentComponent)generatedComponent()).inject((ConfirmPhoneFragment)this);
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
    // The flag only turns true once the wrapper exists, so a detached fragment with the flag set
    // returns its stored wrapper, while one without it returns null like a plain Fragment.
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
    // super runs first so that super.getContext is non-null when the wrapper is built.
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
    // On first attach the wrapper is null and the check passes; a wrapper built for activity A
    // with the fragment now attaching to activity B makes checkState fail.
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
