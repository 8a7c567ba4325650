/*
 * Base class that wires Dagger Hilt injection into the enter-phone screen. On attach, it wraps the
 * host context in a FragmentContext bound to this fragment. It then has the component from a
 * lazily built FragmentComponentProvider inject the concrete EnterPhoneFragment, exactly once.
 * getContext and onGetLayoutInflater hand out the wrapped context instead of the raw one. The
 * default ViewModel factory is routed through DefaultViewModelFactories. The wrapper, the provider
 * and the injected flag are per-instance state that is created once and then kept.
 */
package com.lansatec.auth.presentation.enter.phone;

import annotations.MainThreadOnly;
import annotations.MustCallSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import authinjection.EnterPhoneFragmentInjector;

import components.Checks;
import components.ComponentManagerHolder;

import contexts.ContextChecks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import managers.ComponentContexts;
import managers.FragmentComponentProvider;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screens.ScreenType;

abstract public class Hilt_EnterPhoneFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean hasParentContext;

    /**
     * Volatile so the unlocked first null check in componentManager sees a fully built provider
     * published by another thread.
     */
    public volatile FragmentComponentProvider componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag limits injection to one run per instance.
     */
    public boolean injected = false;

    public Hilt_EnterPhoneFragment(int layoutRes, int screenId, ScreenType screenType) {
        super(layoutRes, screenId, screenType);
    }

    /**
     * Builds the wrapper only the first time. Later calls keep that first context and the
     * hasParentContext value computed from it.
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
        // Double-checked locking: the outer check skips the lock once the provider is set, and the
        // inner check stops two threads that both saw null from building two providers.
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
        // The first attach always passes because componentContext is still null. A later attach
        // fails if the activity found behind the stored wrapper is not the one now passed in.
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
        // While detached this returns null unless the stored wrapper was built from a context with
        // a parent. Otherwise it returns the wrapper, never the raw host context.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so views inflated for this fragment receive a context tied to it,
        // not the bare inflater context.
        return inflater.cloneInContext(
            new ComponentContexts.FragmentContext(inflater, this));
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the call, so a nested inject during injection does nothing.
            // The cast throws ClassCastException if this instance is not an EnterPhoneFragment.
            injected = true;
            ((EnterPhoneFragmentInjector) generatedComponent()).injectEnterPhoneFragment((EnterPhoneFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed along as the delegate that DefaultViewModelFactories
        // wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
