package com.lansatec.profile.presentation.order.detail;

import annotations.OnMainThread;
import annotations.RequiresSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import components.FragmentComponentProvider;
import components.ViewComponents;

import contextfix.ContextFixSettings;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import injection.ComponentManagerHolder;
import injection.StateChecks;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screen.ScreenType;

/**
 * Base class for OrderDetailsFragment on top of BaseAnalyticFragment that adds dependency
 * injection and a fragment-scoped context. onAttach wraps the host context in a
 * ViewComponents.FragmentContext once and then calls inject(). inject() pulls the component from a
 * FragmentComponentProvider created lazily under a lock and fills OrderDetailsFragment's fields
 * only the first time. getContext, inflation and the view model factory all reuse these pieces.
 */
public abstract class Hilt_OrderDetailsFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean injected;

  /**
   * Volatile so that the unlocked read in componentManager() sees a provider written by another
   * thread.
   */
  public volatile FragmentComponentProvider componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injectable;

  public FragmentComponentProvider createComponentManager() {
    return new FragmentComponentProvider(this);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Runs only while the wrapper is null, so later host contexts never replace it; injectable
      // is computed from the same host context at the same time.
      contextWrapper = new ViewComponents.FragmentContext(super.getContext(), this);
      injectable = ContextFixSettings.isGetContextFixDisabled(super.getContext());

    }
  }

  /**
   * All three arguments go directly to BaseAnalyticFragment's constructor.
   */
  public Hilt_OrderDetailsFragment(int screenName, int titleTextResId, ScreenType screenType) {
    super(screenName, titleTextResId, screenType);
  }

  @Override
  @RequiresSuper
  @OnMainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.contextWrapper;
    // The first attach passes with a null wrapper. Any later attach must use the same activity
    // instance that the stored wrapper resolves to.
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
    return inflater.cloneInContext(new ViewComponents.FragmentContext(inflater, this));
  }

  /**
   * Called when the fragment is attached.
   */
  public void inject() {
    if (!injected) {
      // Setting the flag first makes a second inject() call, from the other overload or a
      // reattach, do nothing.
      injected = true;
      ((orderdetailsdi.OrderDetailsFragmentInjector) generatedComponent()).injectOrderDetailsFragment((OrderDetailsFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentProvider componentManager() {

    // The lock is taken only while no provider exists, and the inner check keeps two racing
    // threads from both creating one.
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
    // With no host context this gives null unless injectable is true, in which case the wrapper
    // already built by initContextWrapper is returned.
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
