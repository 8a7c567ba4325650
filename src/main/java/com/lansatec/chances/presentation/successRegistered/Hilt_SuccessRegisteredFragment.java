/*
 * Wires SuccessRegisteredFragment into its dependency component when it attaches. Both onAttach
 * overloads run the same two steps: wrap the host context once, then inject once through
 * SuccessRegisteredFragmentInjector obtained from the component manager. The manager is created
 * lazily and shared by generatedComponent and inject, with a volatile field and a lock ensuring
 * that only one instance is ever stored. getContext and onGetLayoutInflater expose
 * FragmentContextWrapper objects bound to this fragment.
 */
package com.lansatec.chances.presentation.successRegistered;

import annotations.CallSuper;
import annotations.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.Checks;
import components.ComponentManagerHolder;

import flags.GetContextFix;

import managers.ContextWrappers;
import managers.FragmentComponentManager;

public abstract class Hilt_SuccessRegisteredFragment extends Fragment implements ComponentManagerHolder {

    /**
     * Stays non-null once set, so it reflects the first host context this fragment saw.
     */
    public ContextWrapper componentContext;

    /**
     * Read from the same context as the wrapper; when true, getContext still returns the wrapper
     * after detach.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    /**
     * Final so every thread synchronises on the same monitor.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_SuccessRegisteredFragment() {
    }

    public Hilt_SuccessRegisteredFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * A second attach after detach reuses the existing wrapper instead of wrapping the new
     * context.
     */
    private void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = new ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        // The flag is set before the injector runs, so an inject reached again during injection
        // returns immediately.
        if (!this.injected) {
            this.injected = true;
            ((successregisteredinjection.SuccessRegisteredFragmentInjector) generatedComponent()).injectSuccessRegisteredFragment((SuccessRegisteredFragment) this);
        }
    }

    @Override // components.ComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once detached, the wrapper is only returned when the context fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            // For example, a call before the first attach returns null here, since the flag still
            // holds its default false.
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // This call order means the wrapper sees the context that super.onAttach just stored, and
        // the injection sees the wrapper.
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // On the first attach componentContext is null and the check passes; on a reattach the
        // activity must match.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater request gets its own wrapper around the inflater, separate from
        // componentContext.
        return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override // components.ComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field avoids locking after the manager exists.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
