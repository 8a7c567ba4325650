/*
 * Adds Hilt injection to the purchased goods fragment: on attach it wraps the host context, lazily
 * creates the fragment component and injects the PurchasedGoodsFragment subclass. The wrapped
 * context from getContext and the cloned inflater give views access to that component. The
 * view-model factory is routed through Hilt and keeps the superclass factory as fallback.
 */
package com.lansatec.catalog.presentation.purchasedgoods;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import purchasedgoods.PurchasedGoodsFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import fz0.f_2;

public abstract class Hilt_PurchasedGoodsFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile for the lock-free first check in componentManager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Stops the two onAttach overloads, or a second attach, from injecting twice.
     */
    public boolean injected = false;

    public Hilt_PurchasedGoodsFragment() {
    }

    public Hilt_PurchasedGoodsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the lock is taken only while the manager is still null, and the inner
        // check ensures racing threads share one manager.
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

    private void initializeComponentContext() {
        // The wrapper and the disable flag are both fixed from the host context present on the
        // first call.
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Taken before initializeComponentContext so the condition looks at any earlier wrapper;
        // it holds when none exists yet or when that wrapper resolves to the activity now
        // attaching.
        ContextWrapper wrapper = componentContext;

        f_2.d(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        injectIfNecessary();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() already returns the new host when the
        // wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    public void injectIfNecessary() {
        if (!injected) {
            // Set ahead of the call, so injection is never retried even if it throws; the cast
            // requires PurchasedGoodsFragment as the concrete class.
            injected = true;
            ((PurchasedGoodsFragment_GeneratedInjector) generatedComponent()).injectPurchasedGoodsFragment((PurchasedGoodsFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Past the null guard, the first wrapper is kept and returned on every later call.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned with its own wrapper, so inflated views see a context tied to
        // this fragment.
        return baseLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
