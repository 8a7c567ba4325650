/*
 * Base class for FavoritesFragment that supplies dependency injection and a wrapped context. On
 * attach, initContextWrapper wraps the host context in a ViewComponents.FragmentContext. inject()
 * then takes the component from the lazily built FragmentComponentProvider and has it fill
 * FavoritesFragment's fields once. getContext and the layout inflater both hand out
 * FragmentContext wrappers, and view models come from a factory routed through
 * DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.favorites;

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

import favoritesdi.FavoritesFragmentInjector;

import injection.ComponentManagerHolder;
import injection.StateChecks;

public abstract class Hilt_FavoritesFragment extends Fragment implements ComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean injected;

  /**
   * Volatile so that a provider assigned inside the lock in componentManager() is seen by threads
   * that read it without locking.
   */
  public volatile FragmentComponentProvider componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injectable;

  public FragmentComponentProvider createComponentManager() {
    return new FragmentComponentProvider(this);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponents.FragmentContext(super.getContext(), this);
      injectable = ContextFixSettings.isGetContextFixDisabled(super.getContext());

    }
  }

  public Hilt_FavoritesFragment() {
    super();
  }

  public Hilt_FavoritesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @RequiresSuper
  @OnMainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.contextWrapper;
    // A first attach passes because the wrapper is still null. A later attach must come from the
    // same activity the existing wrapper leads back to, since the wrapper is never rebuilt.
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
    // Views inflated through this clone see a FragmentContext tied to this fragment instead of the
    // inflater's own context.
    return inflater.cloneInContext(new ViewComponents.FragmentContext(inflater, this));
  }

  /**
   * Called when the fragment is attached.
   */
  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so the two onAttach overloads or a repeated attach
      // inject the fields only once.
      injected = true;
      ((FavoritesFragmentInjector) generatedComponent()).injectFavoritesFragment((FavoritesFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentProvider componentManager() {

    // The unlocked check skips the lock once a provider exists, and the locked check stops two
    // threads from each creating one.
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
    // injectable is only set together with the wrapper, so when it is true the wrapper is returned
    // even with no host context; otherwise a missing host context yields null.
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
