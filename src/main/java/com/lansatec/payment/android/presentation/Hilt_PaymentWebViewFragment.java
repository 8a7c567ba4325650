/*
 * Sets up injection for a Fragment that is injected as PaymentWebViewFragment. On attach it builds
 * a FragmentContextWrapper from the parent context, then gets a component from a lazily created
 * FragmentComponentManager and injects this fragment through PaymentWebViewFragmentInjector.
 * Later, getContext returns that same wrapper, and every layout inflater is cloned with a fresh
 * wrapper. Attach must happen before injection, since both depend on the wrapped parent context.
 */
package com.lansatec.payment.android.presentation;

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

public abstract class Hilt_PaymentWebViewFragment extends Fragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Set from GetContextFix.isDisabled; while false, getContext returns null whenever the parent
     * context is null.
     */
    public boolean parentContextInstalled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_PaymentWebViewFragment() {
        super();
    }

    public Hilt_PaymentWebViewFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Keeps the first wrapper; a later call with a different parent context changes nothing.
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
            parentContextInstalled = GetContextFix.isDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // Marked before injecting, so the two onAttach overloads together inject only once.
            injected = true;
            ((PaymentWebViewFragmentInjector) generatedComponent()).injectPaymentWebViewFragment((PaymentWebViewFragment) this);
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
        // The wrapper must exist before inject asks the component manager for the component.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A separate wrapper from componentContext, built around the inflater on every call.
        return inflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // The volatile field lets the first unlocked read see a fully built manager, and the
            // lock makes sure only one is ever built.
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
        // A null wrapper means this is the first attach; otherwise the activity behind the wrapper
        // must be the same object as the one now attaching.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
