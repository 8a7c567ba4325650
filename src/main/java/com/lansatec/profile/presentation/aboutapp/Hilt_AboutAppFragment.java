/*
 * Injects a Fragment that is injected as AboutAppFragment with its dependencies. Both onAttach
 * overloads build a FragmentContextWrapper around the parent context once and then inject once,
 * using the AboutAppFragmentInjector obtained from a lazily made FragmentComponentManager.
 * getContext returns that wrapper, and inflaters are cloned with one tied to this fragment. The
 * ViewModel factory wraps the one from the superclass through DefaultViewModelFactories.
 */
package com.lansatec.profile.presentation.aboutapp;

import aboutappinjection.AboutAppFragmentInjector;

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

public abstract class Hilt_AboutAppFragment extends Fragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Read by getContext: when true, the cached wrapper is returned even with no parent context.
     */
    public boolean parentContextInstalled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_AboutAppFragment() {
        super();
    }

    public Hilt_AboutAppFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first call builds a wrapper and reads the flag; later calls change neither.
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
            parentContextInstalled = GetContextFix.isDisabled(super.getContext());
        }
    }

    public void inject() {
        // Setting the flag before the cast and call means a repeated onAttach returns without
        // injecting again.
        if (!injected) {
            injected = true;
            ((AboutAppFragmentInjector) generatedComponent()).injectAboutAppFragment((AboutAppFragment) this);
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
        // Called after super.onAttach, because the wrapper needs the parent context that attach
        // provides.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a new wrapper around it, not the stored
        // componentContext.
        return inflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: once the manager exists no lock is taken, and under the lock it
        // is created only if still null.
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
        // The first attach passes because no wrapper exists yet; a later attach passes only if it
        // brings the same activity.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
