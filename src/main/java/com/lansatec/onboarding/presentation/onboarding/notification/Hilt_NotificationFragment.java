/*
 * Adds dependency injection to a Fragment that is injected as NotificationFragment. On attach it
 * wraps the host context in a FragmentContextWrapper, lazily builds a FragmentComponentManager,
 * casts its component to NotificationFragmentInjector and injects the fragment once. getContext
 * and the layout inflater then hand out wrappers tied to this fragment. super.onAttach must run
 * first so that a parent context exists to wrap.
 */
package com.lansatec.onboarding.presentation.onboarding.notification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import annotations.CallSuper;
import annotations.MainThread;

import componentmanagers.ComponentContexts;
import componentmanagers.FragmentComponentManager;

import contextfix.GetContextFix;

import injection.ComponentManagerHolder;
import injection.Preconditions;

import notificationinjection.NotificationFragmentInjector;

public abstract class Hilt_NotificationFragment extends Fragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Taken from GetContextFix.isDisabled on the parent context; when true, getContext keeps
     * returning the wrapper even after super.getContext() turns null.
     */
    public boolean parentContextInstalled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_NotificationFragment() {
        super();
    }

    public Hilt_NotificationFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first parent context is wrapped; later calls keep the existing wrapper.
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
            parentContextInstalled = GetContextFix.isDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // Set before the injector call, so the second onAttach overload or a nested call does
            // nothing.
            injected = true;
            ((NotificationFragmentInjector) generatedComponent()).injectNotificationFragment((NotificationFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, no context is exposed unless the get-context fix is disabled.
        if (super.getContext() == null && !parentContextInstalled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater anew, so inflated views see a context tied to this
        // fragment.
        return inflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field: the outer read skips the lock once the
        // manager is built, and the inner one stops racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper's activity
        // is this one; attaching a kept instance to another activity throws.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
