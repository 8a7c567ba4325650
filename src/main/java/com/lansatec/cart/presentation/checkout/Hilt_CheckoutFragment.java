/*
 * Base class that brings Dagger Hilt injection to the checkout screen. When attached, it wraps the
 * host context in a FragmentContext for this fragment. It then injects the concrete
 * CheckoutFragment through a CheckoutFragmentInjector obtained from a single lazily built
 * FragmentComponentProvider. A flag makes injection happen only once across both attach overloads.
 * getContext and onGetLayoutInflater expose the wrapper, and ViewModel defaults come from
 * DefaultViewModelFactories.
 */
package com.lansatec.cart.presentation.checkout;

import annotations.MainThreadOnly;
import annotations.MustCallSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checkoutinjection.CheckoutFragmentInjector;

import components.Checks;
import components.ComponentManagerHolder;

import contexts.ContextChecks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.ComponentContexts;
import managers.FragmentComponentProvider;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screens.ScreenType;

abstract public class Hilt_CheckoutFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean hasParentContext;

    /**
     * Volatile so a thread that skips the lock still reads a completely built provider.
     */
    public volatile FragmentComponentProvider componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Keeps injection to a single run when both onAttach overloads are invoked.
     */
    public boolean injected = false;

    public Hilt_CheckoutFragment(int layoutRes, int screenId, ScreenType screenType) {
        super(layoutRes, screenId, screenType);
    }

    /**
     * Creates the wrapper and records hasParentContext only on the first call. Afterwards both
     * stay as first computed.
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
        // The outer check is the fast path once set. The inner check under the lock stops
        // concurrent first callers from creating two providers.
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
        // With no stored wrapper, the check passes. With one, its activity must match the activity
        // now attaching, or checkState fails.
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
        // A detached fragment without a recorded parent context yields null. Any other state
        // yields the wrapper, built here if still missing.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned into a FragmentContext, so views inflated for checkout get a
        // context bound to this fragment.
        return inflater.cloneInContext(
            new ComponentContexts.FragmentContext(inflater, this));
    }

    public void inject() {
        if (!injected) {
            // Set first, so an inject call made during injection returns immediately. Casting to
            // CheckoutFragment throws ClassCastException for any other subclass.
            injected = true;
            ((CheckoutFragmentInjector) generatedComponent()).injectCheckoutFragment((CheckoutFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
