/*
 * Base class for DeclineShipmentFragment providing dependency injection and a fragment-bound
 * context. Attaching wraps the host context in a ViewComponents.FragmentContext, then calls
 * inject(). inject() obtains the component from a FragmentComponentProvider created on first use
 * and fills DeclineShipmentFragment's fields exactly once. getContext returns the stored wrapper,
 * inflaters are cloned with a fresh FragmentContext, and the view model factory is built by
 * DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.order.decline.shipment;

import annotations.OnMainThread;
import annotations.RequiresSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.FragmentComponentProvider;
import components.ViewComponents;

import contextfix.ContextFixSettings;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import declineshipmentdi.DeclineShipmentFragmentInjector;

import injection.ComponentManagerHolder;
import injection.StateChecks;

public abstract class Hilt_DeclineShipmentFragment extends Fragment implements ComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean injected;

  public volatile FragmentComponentProvider componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injectable;

  /**
   * Public and overridable so a subclass can supply its own provider. Through the double-checked
   * lock in componentManager(), it runs at most once per instance.
   */
  public FragmentComponentProvider createComponentManager() {
    return new FragmentComponentProvider(this);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponents.FragmentContext(super.getContext(), this);
      injectable = ContextFixSettings.isGetContextFixDisabled(super.getContext());

    }
  }

  public Hilt_DeclineShipmentFragment() {
    super();
  }

  public Hilt_DeclineShipmentFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @RequiresSuper
  @OnMainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.contextWrapper;
    // With no wrapper yet the check holds. Otherwise the incoming activity must match the one
    // behind the stored wrapper, because that wrapper is reused and never replaced.
    StateChecks.checkState(wrappedActivity == null || FragmentComponentProvider.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  @RequiresSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a FragmentContext bound to this fragment, so views built from it
    // do not get the plain inflater context.
    return inflater.cloneInContext(new ViewComponents.FragmentContext(inflater, this));
  }

  /**
   * Called when the fragment is attached.
   */
  public void inject() {
    if (!injected) {
      // Set ahead of the injection call, so both onAttach overloads can call inject() while
      // injection happens only once.
      injected = true;
      ((DeclineShipmentFragmentInjector) generatedComponent()).injectDeclineShipmentFragment((DeclineShipmentFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentProvider componentManager() {

    // Checked twice, once without and once inside the lock, so only one provider is ever assigned
    // even when threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and injectable is false. Since injectable is
    // set together with the wrapper, a true value means a wrapper is ready to return.
    if (super.getContext() == null && !injectable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());

  }
}
