/*
 * Connects the winners-container fragment to a dependency component. Each onAttach overload wraps
 * the host context once and then injects the WinnersContainerFragment subclass through the
 * injector cast from the component manager's component. The manager is built lazily and at most
 * once, behind a volatile field and a lock. getContext and onGetLayoutInflater both hand out
 * FragmentContextWrapper instances tied to this fragment. Injection runs only after
 * super.onAttach, because the wrapper is built from super.getContext().
 */
package com.lansatec.chances.presentation.promoDetails.winnersContainer;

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

import winnerscontainerinjection.WinnersContainerFragmentInjector;

public abstract class Hilt_WinnersContainerFragment extends Fragment implements ComponentManagerHolder {

    public ContextWrapper componentContext;

    /**
     * Read from the host context only when componentContext is first built; it decides whether
     * getContext still returns the wrapper after detach.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Both onAttach overloads call inject, so this flag keeps the injector from running twice.
     */
    public boolean injected = false;

    public Hilt_WinnersContainerFragment() {
    }

    public Hilt_WinnersContainerFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The first call fixes the wrapper; later calls keep it even if the host context has since
     * changed.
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
        if (!this.injected) {
            // The flag is set before the injector call, so a nested inject does nothing; the cast
            // requires this instance to be a WinnersContainerFragment.
            this.injected = true;
            ((WinnersContainerFragmentInjector) generatedComponent()).injectWinnersContainerFragment((WinnersContainerFragment) this);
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
            // Before any attach the flag is still false and super.getContext() is null, so this
            // returns null and builds no wrapper.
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
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists yet; a later attach must come from the
        // same activity as the stored wrapper.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is made on each call, rather than reusing componentContext, so that
        // inflated views get a context bound to this fragment.
        return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override // components.ComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check stops two threads from both creating one.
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
