/*
 * Sets up Hilt injection for CategoryFragment across the fragment lifecycle. Each onAttach
 * overload wraps the host context once and then injects the fragment through the component from
 * componentManager(), which is created lazily under componentLock. getContext and
 * onGetLayoutInflater return the wrapper instead of the bare host context, and the view-model
 * factory passes through Hilt. Attach must precede injection, because it sets the wrapper and the
 * flag that governs getContext.
 */
package com.lansatec.catalog.presentation.category.single;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import categorydi.CategoryFragmentInjector;

import flags.FragmentGetContextFix;

import hilt.GeneratedComponentManagerHolder;
import hilt.Preconditions;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

public abstract class Hilt_CategoryFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * initComponentContext fills this only while it is null, so after reattaching the fragment
     * keeps the wrapper built on the first host context.
     */
    public ContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * volatile allows the lock-free check in componentManager() to see a manager that is fully
     * built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Ensures a single injection even though both onAttach overloads call inject() and attaches
     * can repeat.
     */
    public boolean injected = false;

    public Hilt_CategoryFragment() {
    }

    /**
     * Gives the layout id to Fragment, so the view can be inflated from it without overriding
     * onCreateView.
     */
    public Hilt_CategoryFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // Calls super.getContext(), because getContext() here is overridden to call this
            // method and would recurse.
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
        // Skips the lock once a manager exists; the second check inside the lock stops racing
        // threads from creating two.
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
        // True on a first attach, when no wrapper exists, and on a reattach only if the wrapper's
        // activity is the one being attached now.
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
            // The flag goes up before injecting, so a failed injection is not retried on a later
            // attach; the casts rely on a CategoryFragmentInjector component and a
            // CategoryFragment instance.
            this.injected = true;
            ((CategoryFragmentInjector) generatedComponent()).injectCategoryFragment((CategoryFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Not attached yet: stays null unless the flag read at attach allows the wrapper
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        // Builds the wrapper lazily when the host context exists before onAttach reaches
        // initComponentContext, such as a call from inside super.onAttach.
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
        // A new wrapper around the inflater is created per call, separate from componentContext,
        // so views inflated here get a context tied to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
