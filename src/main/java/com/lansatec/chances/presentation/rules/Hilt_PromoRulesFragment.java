/*
 * Ties PromoRulesFragment to its dependency component. On attach the fragment stores a
 * FragmentContextWrapper over the host context and then runs PromoRulesFragmentInjector once
 * against itself. The component comes from a FragmentComponentManager that is created lazily under
 * componentLock and cached in a volatile field. getContext returns the stored wrapper, and the
 * layout inflater is cloned with a fresh wrapper for each request.
 */
package com.lansatec.chances.presentation.rules;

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

import promorulesinjection.PromoRulesFragmentInjector;

public abstract class Hilt_PromoRulesFragment extends Fragment implements ComponentManagerHolder {

    /**
     * Null until the first attach or the first attached getContext call; after that it is never
     * replaced.
     */
    public ContextWrapper componentContext;

    /**
     * Captured only once, alongside componentContext, so a later change to the host's setting is
     * not seen.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    /**
     * Dedicated monitor that serialises manager creation without locking on the fragment itself.
     */
    public final Object componentLock = new Object();

    /**
     * Because it is true after the first injection, the second onAttach overload skips the
     * injector.
     */
    public boolean injected = false;

    public Hilt_PromoRulesFragment() {
    }

    public Hilt_PromoRulesFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = new ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Guards against double injection when both attach overloads run for the same attach.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((PromoRulesFragmentInjector) generatedComponent()).injectPromoRulesFragment((PromoRulesFragment) this);
        }
    }

    @Override // components.ComponentManagerHolder
    public final Object generatedComponent() {
        // The first call here creates the manager, so this method is usable before onAttach;
        // injection itself still waits for attach.
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once detached, the wrapper is only returned when the context fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            // A detached fragment whose flag was false at wrap time reports no context, matching
            // the plain Fragment behaviour.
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
        // The host must be recorded by super.onAttach before initContextWrapper wraps it.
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
        // FragmentComponentManager.findActivity resolves the activity behind the stored wrapper;
        // it must be the same object as the activity now attaching.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext keeps the inflater's configuration while giving its views a context that
        // resolves to this fragment.
        return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override // components.ComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Two checks are made: one without the lock for speed, and one under the lock so that at
        // most one manager is ever assigned.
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
