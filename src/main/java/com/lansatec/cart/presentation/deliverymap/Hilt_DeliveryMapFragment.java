/*
 * Sets up Hilt injection for DeliveryMapFragment across the fragment lifecycle. On attach, either
 * onAttach overload wraps the host context once and then injects the fragment through the
 * component from componentManager(), which is created lazily under componentLock. getContext and
 * onGetLayoutInflater return that wrapper instead of the bare host context, and the view-model
 * factory is routed through Hilt. Attach must come first, because it sets both the wrapper and the
 * flag that decides whether getContext may return it.
 */
package com.lansatec.cart.presentation.deliverymap;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import deliverymapdi.DeliveryMapFragmentInjector;

import flags.FragmentGetContextFix;

import hilt.GeneratedComponentManagerHolder;
import hilt.Preconditions;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

public abstract class Hilt_DeliveryMapFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Assigned only by initComponentContext while it is still null, so a later reattach keeps the
     * wrapper built around the first host context.
     */
    public ContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * volatile, so a thread that reads a non-null value outside the lock also sees a fully built
     * manager; the double-checked read in componentManager() relies on this.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps injection to at most once per instance, because both onAttach overloads call inject()
     * and a fragment can be attached again.
     */
    public boolean injected = false;

    public Hilt_DeliveryMapFragment() {
    }

    /**
     * Hands the layout id to Fragment, so the view can be inflated from it without overriding
     * onCreateView.
     */
    public Hilt_DeliveryMapFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() rather than getContext(), because the override below calls
            // back into this method and would recurse.
            Context parent = super.getContext();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(parent, this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first check avoids the lock once the manager exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The check holds on a first attach, when no wrapper exists yet, and on a reattach only if
        // the activity found from the kept wrapper is this same activity.
        Preconditions.d(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injection call, so if that call throws, a later attach
            // does not retry it; the casts need the component to implement
            // DeliveryMapFragmentInjector and this to be a DeliveryMapFragment.
            this.injected = true;
            ((DeliveryMapFragmentInjector) generatedComponent()).injectDeliveryMapFragment((DeliveryMapFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Not attached yet: stays null unless the flag read at attach allows the wrapper
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        // Builds the wrapper on demand when the host context already exists but onAttach has not
        // yet reached initComponentContext, for example a call made from inside super.onAttach.
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call makes a new wrapper around the inflater rather than reusing componentContext,
        // so views inflated for this fragment get a context tied to it.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
