/*
 * Base class for the detailed-terms dialog that connects it to Dagger Hilt injection. On attach,
 * it builds a FragmentContext around the host context. It then asks the component from a
 * once-created FragmentComponentProvider, cast to DetailedTermsDialogFragmentInjector, to inject
 * the concrete DetailedTermsDialogFragment. The injected flag keeps this to one run even though
 * both attach overloads trigger it. getContext and onGetLayoutInflater return the wrapped context,
 * and the default ViewModel factory goes through DefaultViewModelFactories.
 */
package com.lansatec.cart.presentation.cart.detailed.terms;

import annotations.MainThreadOnly;
import annotations.MustCallSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.b_2;

import termsinjection.DetailedTermsDialogFragmentInjector;

import components.Checks;
import components.ComponentManagerHolder;

import contexts.ContextChecks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.ComponentContexts;
import managers.FragmentComponentProvider;

abstract public class Hilt_DetailedTermsDialogFragment extends b_2 implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean hasParentContext;

    /**
     * Volatile lets componentManager read it without the lock and still see a completely
     * constructed object.
     */
    public volatile FragmentComponentProvider componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;

    public Hilt_DetailedTermsDialogFragment() {
        super();
    }

    public Hilt_DetailedTermsDialogFragment(int layoutId) {
        super(layoutId, 0);
    }

    /**
     * Only the first call builds the wrapper. hasParentContext is computed once from the same host
     * context and never refreshed here.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContext(super.getContext(), this);
            hasParentContext = ContextChecks.hasParentContext(super.getContext());
        }
    }

    public FragmentComponentProvider createComponentManager() {
        return new FragmentComponentProvider(this);
    }

    @Override
    public final FragmentComponentProvider componentManager() {
        // Double-checked locking: the lock is taken only while the provider is null, and the
        // re-check inside it ensures a single provider even under concurrent first calls.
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
    public final Object generatedComponent() {
        return componentManager().getComponent();
    }

    @Override
    @MustCallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @MustCallSuper
    @MainThreadOnly
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A null stored wrapper means this is the first attach, which passes. Otherwise the stored
        // wrapper's activity must be this exact activity, or checkState fails.
        Checks.checkState(
            contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and no parent context was recorded.
        // Otherwise it lazily creates the wrapper and returns it.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a fresh FragmentContext, so views inflated for the
        // dialog get a fragment-bound context.
        return inflater.cloneInContext(
            new ComponentContexts.FragmentContext(inflater, this));
    }

    public void inject() {
        if (!injected) {
            // Setting the flag first turns any nested inject call into a no-op. The cast to
            // DetailedTermsDialogFragment throws ClassCastException if a different subclass
            // extends this base.
            injected = true;
            ((DetailedTermsDialogFragmentInjector) generatedComponent())
                    .injectDetailedTermsDialogFragment((DetailedTermsDialogFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // DefaultViewModelFactories receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
