/*
 * Base class that wires Dagger Hilt injection into the cart screen. Attaching wraps the host
 * context in a FragmentContext for this fragment. The same step then makes the component from a
 * lazily created FragmentComponentProvider, cast to CartFragmentInjector, inject the concrete
 * CartFragment a single time. getContext and onGetLayoutInflater expose that wrapper so inflated
 * views and callers see the fragment-bound context. ViewModel creation falls back through
 * DefaultViewModelFactories.
 */
package com.lansatec.cart.presentation.cart;

import annotations.MainThreadOnly;
import annotations.MustCallSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.p_2;
import androidx.lifecycle.ViewModelProvider;

import cartinjection.CartFragmentInjector;

import components.Checks;
import components.ComponentManagerHolder;

import contexts.ContextChecks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.ComponentContexts;
import managers.FragmentComponentProvider;

abstract public class Hilt_CartFragment extends p_2 implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean hasParentContext;

    /**
     * Volatile so a thread reading it outside the lock never sees a partly constructed provider.
     */
    public volatile FragmentComponentProvider componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads so a second attach does not inject again.
     */
    public boolean injected = false;

    public Hilt_CartFragment() {
        super();
    }

    public Hilt_CartFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs its body once per instance. hasParentContext is fixed from the context present at that
     * moment.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContexts.FragmentContext(super.getContext(), this);
            this.hasParentContext = ContextChecks.hasParentContext(super.getContext());
        }
    }

    public FragmentComponentProvider createComponentManager() {
        return new FragmentComponentProvider(this);
    }

    @Override
    public final FragmentComponentProvider componentManager() {
        // The first check avoids locking on every call. The second check, under the lock, keeps
        // two racing threads from each creating a provider.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().getComponent();
    }

    @Override
    @MustCallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    @MustCallSuper
    @MainThreadOnly
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // On the first attach componentContext is null and the check passes. On a repeat attach,
        // the activity behind the old wrapper must be the same object as the new activity, or
        // checkState fails.
        Checks.checkState(
            contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        );
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public Context getContext() {
        // With no host context and no parent context recorded, this reports null like a detached
        // fragment. In every other case it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new FragmentContext, so views inflated here get a
        // context bound to this fragment.
        return inflater.cloneInContext(
            new ComponentContexts.FragmentContext(inflater, this));
    }

    public void inject() {
        if (!this.injected) {
            // Marked true before injecting, so re-entry during injection is a no-op. The cast to
            // CartFragment fails with ClassCastException for any other subclass.
            this.injected = true;
            ((CartFragmentInjector) this.generatedComponent()).injectCartFragment((CartFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is the fallback handed to DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
