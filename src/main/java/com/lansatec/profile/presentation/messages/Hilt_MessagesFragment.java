/*
 * Base class for MessagesFragment, layered on BaseAnalyticFragment, that adds dependency injection
 * and a fragment-scoped context. Attaching first wraps the host context in a
 * ViewComponents.FragmentContext, then runs inject(). inject() takes the component from the lazily
 * created FragmentComponentProvider and fills MessagesFragment's fields a single time. The same
 * wrapper is returned by getContext and used for inflation, and view model creation goes through
 * DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.messages;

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

import messagesdi.MessagesFragmentInjector;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screen.ScreenType;

public abstract class Hilt_MessagesFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean injected;

  /**
   * Read outside the lock in componentManager(), so volatile is needed for a freshly created
   * provider to be visible to other threads.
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

  /**
   * The screen name, title resource and screen type go unchanged to BaseAnalyticFragment; this
   * class keeps no copy.
   */
  public Hilt_MessagesFragment(int screenName, int titleTextResId, ScreenType screenType) {
    super(screenName, titleTextResId, screenType);
  }

  @Override
  @RequiresSuper
  @OnMainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.contextWrapper;
    // The check passes on the first attach, when no wrapper exists yet. After that, the new
    // activity must be the very instance found behind the kept wrapper.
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
      // Marking before injecting means a second call, from the other onAttach overload or a later
      // attach, finds the flag set and skips injection.
      injected = true;
      ((MessagesFragmentInjector) generatedComponent()).injectMessagesFragment((MessagesFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // Every call goes through componentManager(), which builds the provider on first use.
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentProvider componentManager() {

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
    // When injectable is false and the fragment has no host context, this returns null. When it is
    // true, the wrapper already exists and is returned as is.
    if (super.getContext() == null && !injectable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory from the superclass is passed in, so it stays available to the returned
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());

  }

}
